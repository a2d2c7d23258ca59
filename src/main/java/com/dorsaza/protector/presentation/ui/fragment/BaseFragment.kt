package com.dorsaza.protector.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorsaza.protector.App
import com.dorsaza.protector.presentation.viewmodel.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Inflates layoutRes, binds the views once the view exists and forwards the fragment's lifecycle
 * to its view model.
 */
abstract class BaseFragment : Fragment() {

    abstract val layoutRes: Int

    abstract val viewModel: BaseViewModel

    /**
     * Read from App on each access, so a fragment built before MainActivity set the factory still
     * gets it when its view model is first created.
     */
    protected val viewModelFactory: ViewModelProvider.Factory
        get() = App.viewModelFactory

    /**
     * Holds the subscriptions made in observeViewModel; they are disposed with the view.
     */
    protected val viewModelDisposable = CompositeDisposable()

    abstract fun initViews(view: View)

    abstract fun observeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onDestroyView() {
        viewModelDisposable.clear()
        super.onDestroyView()
    }

    open fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
