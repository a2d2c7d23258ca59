/*
 * Shows the splash layout and hands the host activity to SplashViewModel at creation; no views are
 * wired or observed.
 */
package com.dorsaza.protector.presentation.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dorsaza.protector.R
import com.dorsaza.protector.presentation.viewmodel.SplashViewModel

class SplashFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_splash

    override val viewModel: SplashViewModel by viewModels { viewModelFactory }

    override fun initViews(view: View) {}

    override fun observeViewModel() {}

    /**
     * Runs before any view exists, and requireActivity() throws if the fragment is detached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate(requireActivity())
    }
}
