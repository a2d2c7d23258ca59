/*
 * Binds the scheduler provider and the notification manager interfaces to their implementations as
 * component-wide singletons, so all consumers share one instance of each.
 */
package com.dorsaza.protector.di.module

import com.dorsaza.protector.data.source.notification.NotificationManager
import com.dorsaza.protector.data.source.notification.NotificationManagerImpl
import com.dorsaza.protector.domain.scheduler.SchedulersProvider
import com.dorsaza.protector.domain.scheduler.SchedulersProviderImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SchedulerModule {
    @Provides
    @Singleton
    fun provideSchedulersProvider(impl: SchedulersProviderImpl): SchedulersProvider = impl

    /**
     * The NotificationManager here is the app's own interface from its data layer, not Android's
     * system service class.
     */
    @Provides
    @Singleton
    fun provideNotificationsManager(impl: NotificationManagerImpl): NotificationManager = impl
}
