/*
 * Defines the application-wide Dagger graph, assembled from seven modules and scoped @Singleton,
 * so bindings marked @Singleton get one instance per component. Its provision methods hand
 * selected objects to code that holds the component rather than receiving them by injection.
 */
package com.dorsaza.protector.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.dorsaza.protector.data.source.firebase.FirebaseManager
import com.dorsaza.protector.data.source.preferences.UserDataProvider
import com.dorsaza.protector.di.module.AnalyticsModule
import com.dorsaza.protector.di.module.NavigationModule
import com.dorsaza.protector.di.module.NetworkModule
import com.dorsaza.protector.di.module.RepositoriesModule
import com.dorsaza.protector.di.module.SchedulerModule
import com.dorsaza.protector.di.module.StorageModule
import com.dorsaza.protector.di.module.ViewModelModule
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import com.dorsaza.protector.domain.scheduler.SchedulersProvider
import com.dorsaza.protector.presentation.ui.navigation.AppRouter
import com.dorsaza.protector.presentation.viewmodel.AppActivityViewModel
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import ru.terrakok.cicerone.NavigatorHolder

@Singleton
@Component(
    modules = [
        ViewModelModule::class,
        SchedulerModule::class,
        NavigationModule::class,
        AnalyticsModule::class,
        RepositoriesModule::class,
        NetworkModule::class,
        StorageModule::class
    ]
)
interface AppComponent {

    fun provideViewModelFactory(): ViewModelProvider.Factory

    fun provideAppRouter(): AppRouter

    fun provideNavigatorHolder(): NavigatorHolder

    fun provideSchedulersProvider(): SchedulersProvider

    fun provideAppViewModel(): AppActivityViewModel

    fun provideUserDataProvider(): UserDataProvider

    fun provideFirebaseManager(): FirebaseManager

    fun provideSubscriptionRepository(): SubscriptionRepository

    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        /**
         * Makes the given Context injectable anywhere in the graph, for example into the
         * constructor of UserDataProviderImpl.
         */
        @BindsInstance
        fun setContext(context: Context): Builder
    }
}
