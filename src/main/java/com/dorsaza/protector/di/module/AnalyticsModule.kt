/*
 * Supplies the analytics client and manager as app-wide singletons: the shared Amplitude default
 * instance, and the manager interface bound to its concrete implementation, which Dagger
 * constructs itself.
 */
package com.dorsaza.protector.di.module

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.dorsaza.protector.data.source.analytics.AmplitudeManager
import com.dorsaza.protector.data.source.analytics.AmplitudeManagerImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AnalyticsModule {

    @Provides
    @Singleton
    fun provideAmplitudeClient(): AmplitudeClient = Amplitude.getInstance()


    @Provides
    @Singleton
    fun provideAmplitudeManager(impl: AmplitudeManagerImpl): AmplitudeManager = impl

}
