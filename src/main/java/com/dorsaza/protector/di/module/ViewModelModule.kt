/*
 * Registers each screen ViewModel in a Dagger multibound map keyed by its class and exposes
 * ViewModelFactory as the ViewModelProvider.Factory for the whole component. Each @IntoMap entry
 * adds one key/value pair, with the ViewModelKey class as the key and the bound ViewModel as the
 * value, so the map holds seven entries.
 */
package com.dorsaza.protector.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorsaza.protector.di.viewmodel.ViewModelFactory
import com.dorsaza.protector.di.viewmodel.ViewModelKey
import com.dorsaza.protector.presentation.viewmodel.AppActivityViewModel
import com.dorsaza.protector.presentation.viewmodel.LocationsViewModel
import com.dorsaza.protector.presentation.viewmodel.MainViewModel
import com.dorsaza.protector.presentation.viewmodel.OnboardingViewModel
import com.dorsaza.protector.presentation.viewmodel.SettingsViewModel
import com.dorsaza.protector.presentation.viewmodel.SplashViewModel
import com.dorsaza.protector.presentation.viewmodel.SubscriptionViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import javax.inject.Singleton

@Module
abstract class ViewModelModule {
    /**
     * One factory instance is shared app-wide through the singleton scope.
     */
    @Binds
    @Singleton
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Each ViewModel class may be registered only once; a second entry with the same key makes
     * Dagger reject the graph at compile time, and a ViewModel left out of this list is absent
     * from the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun mainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LocationsViewModel::class)
    internal abstract fun locationsViewModel(viewModel: LocationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    internal abstract fun settingsViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionViewModel::class)
    internal abstract fun subscriptionViewModel(viewModel: SubscriptionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnboardingViewModel::class)
    internal abstract fun onboardingViewModel(viewModel: OnboardingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    internal abstract fun splashViewModel(viewModel: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AppActivityViewModel::class)
    internal abstract fun appActivityViewModel(activityViewModel: AppActivityViewModel): ViewModel
}
