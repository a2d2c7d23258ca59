/*
 * Base for the screen view models. It takes the router and schedulers from App.appComponent,
 * offers empty lifecycle hooks that subclasses can override, sends back presses to router.exit()
 * and clears compositeDisposable when the ViewModel is cleared.
 */
package com.dorsaza.protector.presentation.viewmodel

import androidx.lifecycle.ViewModel

import com.dorsaza.protector.App
import com.dorsaza.protector.domain.scheduler.SchedulersProvider
import com.dorsaza.protector.presentation.ui.navigation.AppRouter

import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    protected val router: AppRouter = App.appComponent.provideAppRouter()
    protected val schedulersProvider: SchedulersProvider = App.appComponent.provideSchedulersProvider()
    protected val compositeDisposable = CompositeDisposable()

    open fun onCreate() { }

    open fun onStart() { }

    open fun onResume() { }

    open fun onPause() { }

    open fun onStop() { }

    open fun onBackPressed() = router.exit()

    /**
     * clear() disposes every subscription added so far and leaves the container usable.
     */
    override fun onCleared() = compositeDisposable.clear()
}
