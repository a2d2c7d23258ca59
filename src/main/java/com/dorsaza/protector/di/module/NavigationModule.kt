/*
 * Builds one AppRouter and derives the NavigatorHolder from a Cicerone wrapping that same router,
 * so commands sent through the injected router reach whatever navigator is attached to the holder.
 */
package com.dorsaza.protector.di.module

import com.dorsaza.protector.presentation.ui.navigation.AppRouter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder

@Module
class NavigationModule {

    @Provides
    @Singleton
    fun provideAppRouter(): AppRouter = AppRouter()

    @Provides
    @Singleton
    fun provideAppNavigatorHolder(appRouter: AppRouter): NavigatorHolder {
        val cicerone = Cicerone.create(appRouter)
        return cicerone.getNavigatorHolder()
    }

}
