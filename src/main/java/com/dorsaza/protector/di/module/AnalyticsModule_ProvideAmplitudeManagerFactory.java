/*
 * Supplies an AmplitudeManager by taking an AmplitudeManagerImpl from its provider and passing it
 * to AnalyticsModule, which returns it under the interface type. Both get and the static method
 * end in the same null check, so a null from the module becomes a NullPointerException with the
 * message shown rather than a null dependency.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.source.analytics.AmplitudeManager;
import com.dorsaza.protector.data.source.analytics.AmplitudeManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAmplitudeManagerFactory implements Factory<AmplitudeManager> {
  private final AnalyticsModule module;

  private final Provider<AmplitudeManagerImpl> implProvider;

  public AnalyticsModule_ProvideAmplitudeManagerFactory(AnalyticsModule module,
      Provider<AmplitudeManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public AmplitudeManager get() {
    // The impl provider is asked again on every call, because this class keeps no result between
    // calls; any reuse of instances comes from that provider.
    return provideAmplitudeManager(module, implProvider.get());
  }

  public static AnalyticsModule_ProvideAmplitudeManagerFactory create(AnalyticsModule module,
      Provider<AmplitudeManagerImpl> implProvider) {
    return new AnalyticsModule_ProvideAmplitudeManagerFactory(module, implProvider);
  }

  public static AmplitudeManager provideAmplitudeManager(AnalyticsModule instance,
      AmplitudeManagerImpl impl) {
    return Preconditions.checkNotNull(instance.provideAmplitudeManager(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
