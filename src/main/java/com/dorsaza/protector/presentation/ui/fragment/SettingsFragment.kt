/*
 * Wires the settings screen's close, privacy policy, terms and support controls to
 * SettingsViewModel, so each tap becomes one view-model call; nothing is observed back from the
 * view model.
 */
package com.dorsaza.protector.presentation.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.dorsaza.protector.R
import com.dorsaza.protector.presentation.viewmodel.SettingsViewModel
import com.dorsaza.protector.utils.setOnSingleClickListener

class SettingsFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_settings

    /**
     * Created lazily on first access and scoped to this fragment, using the inherited
     * viewModelFactory.
     */
    override val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    /**
     * Looks up each control through the fragment's own view rather than the parameter, so that
     * view must already be set or !! throws.
     */
    override fun initViews(view: View) {
        this.view!!.findViewById<ImageView>(R.id.closeBtn).setOnSingleClickListener {
            viewModel.onBackPressed()
        }
        this.view!!.findViewById<TextView>(R.id.privacyPolicyBtn).setOnSingleClickListener {
            viewModel.onPrivacyClicked()
        }
        this.view!!.findViewById<TextView>(R.id.termsBtn).setOnSingleClickListener {
            viewModel.onTermsClicked()
        }
        this.view!!.findViewById<TextView>(R.id.supportBtn).setOnSingleClickListener {
            viewModel.onSupportClicked()
        }
    }

    override fun observeViewModel() {}
}
