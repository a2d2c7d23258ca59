/*
 * Shows three subscription prices and forwards plan choices to SubscriptionViewModel.
 * createFragment stores the onboarding flag in the arguments, and initViews copies it to the view
 * model before wiring clicks. Tapping a plan in SubscriptionButtons and pressing subscribe both
 * call onSubscriptionTapped with a position. observeViewModel fills the price labels from each
 * emitted info and adds the subscription to viewModelDisposable.
 */
package com.dorsaza.protector.presentation.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.dorsaza.protector.R
import com.dorsaza.protector.domain.SubscriptionsInfo
import com.dorsaza.protector.presentation.ui.customview.SubscriptionButtons
import com.dorsaza.protector.presentation.viewmodel.SubscriptionViewModel
import com.dorsaza.protector.utils.setOnSingleClickListener
import io.reactivex.rxkotlin.plusAssign

class SubscriptionFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_subscription

    override val viewModel: SubscriptionViewModel by viewModels { viewModelFactory }

    override fun initViews(view: View) {
        // requireArguments() throws when no arguments were set, so the fragment is expected to
        // come from createFragment; a missing key reads as false.
        val fromOnboarding = requireArguments().getBoolean(KEY_ONBOARDING)
        viewModel.fromOnboarding = fromOnboarding
        this.view!!.findViewById<ImageView>(R.id.closeBtn).setOnSingleClickListener {
            viewModel.onBackPressed()
        }
        this.view!!.findViewById<SubscriptionButtons>(R.id.subscribtionBtns).setPositionClickListener { position ->
            viewModel.onSubscriptionTapped(position)
        }
        // Subscribe reuses the position currently selected in the SubscriptionButtons view.
        this.view!!.findViewById<FrameLayout>(R.id.subscribeBtn).setOnSingleClickListener {
            viewModel.onSubscriptionTapped(
                this.view!!.findViewById<SubscriptionButtons>(R.id.subscribtionBtns).getSelectedSubscriptionPosition()
            )
        }
    }

    override fun observeViewModel() {
        viewModelDisposable += viewModel.observeSubscriptionInfo().subscribe { info ->
            setSubscriptionInfo(info)
        }
    }

    /**
     * Maps the top, middle and bottom SKU prices to the weekly, monthly and yearly labels, each
     * formatted with its per-period string.
     */
    private fun setSubscriptionInfo(info: SubscriptionsInfo) {
        view!!.let {
            it.findViewById<TextView>(R.id.weeklySubscText).text = getString(R.string.price_per_week, info.topSubscrSkuDetails.price)
            it.findViewById<TextView>(R.id.monthlySubscText).text = getString(R.string.price_per_month, info.middleSubscrSkuDetails.price)
            it.findViewById<TextView>(R.id.yearlySubscText).text = getString(R.string.price_per_year, info.botSubscrSkuDetails.price)
        }
    }

    companion object {

        // Argument key telling whether the screen was opened from onboarding
        val KEY_ONBOARDING = "KEY_ONBOARDING"

        /**
         * Builds the fragment with the onboarding flag already in its arguments, so initViews can
         * read it.
         */
        fun createFragment(fromOnboarding: Boolean): SubscriptionFragment {
            val fragment = SubscriptionFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(KEY_ONBOARDING, fromOnboarding)
            }
            return fragment
        }

    }
}
