/*
 * Shows a growing list of AppInfo entries in a RecyclerView, using one of two row layouts chosen
 * once by the constructor flag. Items arrive one at a time through addItem, which appends and
 * announces the insert. onCreateViewHolder then builds the holder that matches the flag, and
 * onBindViewHolder passes each row's AppInfo to that holder's onBind.
 */
package com.dorsaza.protector.presentation.ui.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorsaza.protector.R
import com.dorsaza.protector.domain.model.AppInfo
import com.dorsaza.protector.utils.inflate

class ApsInfoAdapter(private val appNameMode: Boolean) :
    RecyclerView.Adapter<ApsInfoAdapter.AppItemHolder>() {

    private val items: MutableList<AppInfo> = mutableListOf()

    fun addItem(appInfo: AppInfo) {
        items.add(appInfo)
        // After the add, itemCount - 1 is the new item's index: with three items already present,
        // the new row is announced at position 3.
        notifyItemInserted(itemCount - 1)
    }

    /**
     * The same flag picks both the layout and the holder, so each holder looks up view ids in the
     * layout inflated for its mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppItemHolder =
        parent.inflate(if (appNameMode) R.layout.item_app_data_1 else R.layout.item_app_data_2).run {
            if (appNameMode) AppNameHolder(this) else AppPackageHolder(this)
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AppItemHolder, position: Int) =
        holder.onBind(items[position])


    abstract inner class AppItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        abstract fun onBind(item: AppInfo)
    }

    inner class AppNameHolder(itemView: View): AppItemHolder(itemView) {

        override fun onBind(item: AppInfo) {
            itemView.findViewById<TextView>(R.id.appNameTv).text = item.name
            itemView.findViewById<TextView>(R.id.installerName).text = item.installer
        }
    }

    inner class AppPackageHolder(itemView: View): AppItemHolder(itemView) {

        override fun onBind(item: AppInfo) {
            itemView.findViewById<TextView>(R.id.packageName).text = item.packageName
        }

    }
}
