/*
 * Lists locations as rows and keeps exactly one location marked as selected. updateItems replaces
 * the data and resets the selection to the first entry. setSelectedItem moves the mark by going
 * through every holder created so far, and onBind reapplies the mark whenever a holder is rebound.
 * Taps pass the item and its bound position to itemClickListener.
 */
package com.dorsaza.protector.presentation.ui.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorsaza.protector.R
import com.dorsaza.protector.domain.model.Location
import com.dorsaza.protector.utils.inflate
import com.dorsaza.protector.utils.setOnSingleClickListener

class LocationItemsAdapter(val itemClickListener: (Location, position: Int) -> Unit) :
    RecyclerView.Adapter<LocationItemsAdapter.LocationItemHolder>() {

    private val items: MutableList<Location> = mutableListOf()

    /**
     * Holds every holder made by onCreateViewHolder, so setSelectedItem can update rows already on
     * screen without rebinding them.
     */
    private val holders: MutableList<LocationItemHolder> = mutableListOf()
    /**
     * This is first set in updateItems, so calling setSelectedItem or binding a row before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedLocation: Location

    fun updateItems(list: List<Location>) {
        items.clear()
        items.addAll(list)
        // first() throws NoSuchElementException on an empty list, so the list passed in must
        // contain at least one location.
        selectedLocation = list.first()
        notifyDataSetChanged()
    }

    fun setSelectedItem(location: Location) {
        val previousLocation = selectedLocation
        selectedLocation = location

        // The old mark is cleared before the new one is set, so picking the already selected
        // location leaves it selected. Only holders bound to a matching location change, and rows
        // bound later get the mark in onBind.
        holders.filter { it.location == previousLocation }
            .forEach { it.setSelected(false) }

        holders.filter { it.location == selectedLocation }
            .forEach { it.setSelected(true) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationItemHolder =
        parent.inflate(R.layout.layout_location_item).let(::LocationItemHolder)
            .also { holders.add(it) }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LocationItemHolder, position: Int) =
        holder.onBind(items[position], position)

    inner class LocationItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val flagImageView: ImageView = itemView.findViewById(R.id.countryIc)
        private val countryNameTextView: TextView = itemView.findViewById(R.id.countryTextView)
        private val connectionImageView: ImageView = itemView.findViewById(R.id.connectionIc)
        private val selectedImageView: ImageView = itemView.findViewById(R.id.connectedIc)

        lateinit var location: Location

        fun onBind(item: Location, position: Int) {
            location = item

            with(countryNameTextView) { text = context.getText(location.nameRes) }
            flagImageView.setImageResource(location.iconRes)
            connectionImageView.setImageResource(location.connectionRes)

            // Passing 0 removes any background resource before the selected state is applied
            // below.
            itemView.setBackgroundResource(0)
            itemView.setOnSingleClickListener {
                itemClickListener.invoke(item, position)
            }

            // Rows are compared by Location equality, so a holder reused for another item drops
            // the mark unless that item equals the selection.
            setSelected(location == selectedLocation)
        }

        fun setSelected(selected: Boolean) {
            itemView.isSelected = selected
        }
    }
}
