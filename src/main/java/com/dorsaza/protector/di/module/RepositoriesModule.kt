/*
 * Maps each domain repository interface to its data-layer implementation, letting domain and
 * presentation code depend only on the interfaces while Dagger builds the concrete classes.
 */
package com.dorsaza.protector.di.module

import com.dorsaza.protector.data.repository.AnalyticsRepositoryImpl
import com.dorsaza.protector.data.repository.ConnectionRepositoryImpl
import com.dorsaza.protector.data.repository.LocationsRepositoryImpl
import com.dorsaza.protector.data.repository.OnboardingRepositoryImpl
import com.dorsaza.protector.data.repository.SubscriptionRepositoryImpl
import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.domain.repository.ConnectionRepository
import com.dorsaza.protector.domain.repository.LocationsRepository
import com.dorsaza.protector.domain.repository.OnboardingRepository
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoriesModule {

    @Provides
    @Singleton
    fun provideAnalyticsRepository(impl: AnalyticsRepositoryImpl): AnalyticsRepository = impl

    @Provides
    @Singleton
    fun provideLocationsRepository(impl: LocationsRepositoryImpl): LocationsRepository = impl

    @Provides
    @Singleton
    fun provideConnectionRepository(impl: ConnectionRepositoryImpl): ConnectionRepository = impl

    @Provides
    @Singleton
    fun provideSubscriptionRepository(impl: SubscriptionRepositoryImpl): SubscriptionRepository = impl

    @Provides
    @Singleton
    fun provideOnboardingRepository(impl: OnboardingRepositoryImpl): OnboardingRepository = impl

}
