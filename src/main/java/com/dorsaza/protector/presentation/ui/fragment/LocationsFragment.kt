/*
 * Runs the location picker screen: a RecyclerView lists the available locations, and a header
 * block (selectedCountry) shows the current one. initViews wires the close button and the adapter.
 * observeViewModel then adds three subscriptions to viewModelDisposable. A row click only forwards
 * the location to the view model. The header and the adapter's highlight change only when
 * observeSelectedLocation emits.
 */
package com.dorsaza.protector.presentation.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dorsaza.protector.R
import com.dorsaza.protector.domain.model.Location
import com.dorsaza.protector.presentation.ui.recyclerview.adapter.LocationItemsAdapter
import com.dorsaza.protector.presentation.viewmodel.LocationsViewModel
import com.dorsaza.protector.utils.setOnSingleClickListener
import io.reactivex.rxkotlin.plusAssign

class LocationsFragment : BaseFragment() {

    override val layoutRes: Int
        get() = R.layout.fragment_locations

    override val viewModel: LocationsViewModel by viewModels { viewModelFactory }

    /**
     * Created with the fragment and kept across view re-creation; its click callback is this
     * fragment's onLocationClicked.
     */
    var locationsAdapter: LocationItemsAdapter = LocationItemsAdapter(::onLocationClicked)

    override fun initViews(view: View) {
        val closeBtn = requireView().findViewById<ImageView>(R.id.closeBtn)
        closeBtn.setOnSingleClickListener {
            viewModel.onBackPressed()
        }

        // The header's connected icon is always shown in its selected state; nothing here clears
        // it.
        val selectedLocationIcon = requireView().findViewById<View>(R.id.selectedCountry).findViewById<ImageView>(R.id.connectedIc)
        selectedLocationIcon.isSelected = true

        val rv = requireView().findViewById<RecyclerView>(R.id.locationsRv)
        rv.adapter = locationsAdapter
    }

    override fun observeViewModel() {
        // Each emitted list replaces the adapter's items wholesale.
        viewModelDisposable += viewModel.observeAvailableLocations().subscribe(this::setLocations)
        viewModelDisposable += viewModel.observeSelectedLocation().subscribe(this::setSelectedLocation)
        // The emitted value is ignored: every emission shows the same toast.
        viewModelDisposable += viewModel.observeUserPremium().subscribe {
            Toast.makeText(requireContext(), "Premium Servers Available!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setLocations(locations: List<Location>) {
        locationsAdapter.updateItems(locations)
    }

    private fun setSelectedLocation(location: Location) {
        // nameRes is a string resource id, resolved through the context; iconRes and connectionRes
        // are drawable ids.
        requireView().findViewById<View>(R.id.selectedCountry).findViewById<TextView>(R.id.countryTextView).text = requireContext().getText(location.nameRes)
        requireView().findViewById<View>(R.id.selectedCountry).findViewById<ImageView>(R.id.locationIcon).setImageResource(location.iconRes)
        requireView().findViewById<View>(R.id.selectedCountry).findViewById<ImageView>(R.id.connectionIc).setImageResource(location.connectionRes)
        // Keeps the list highlight in step with the header for the same location.
        locationsAdapter.setSelectedItem(location)
    }

    /**
     * Only the location is passed on; position is not used.
     */
    private fun onLocationClicked(location: Location, position: Int) {
        viewModel.onLocationSelected(location)
    }
}
