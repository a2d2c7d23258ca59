/*
 * Supplies an AmplitudeClient by asking AnalyticsModule for one on every get call, and turns a
 * null result into a NullPointerException instead of passing null on.
 */
package com.dorsaza.protector.di.module;

import com.amplitude.api.AmplitudeClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideAmplitudeClientFactory implements Factory<AmplitudeClient> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideAmplitudeClientFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public AmplitudeClient get() {
    return provideAmplitudeClient(module);
  }

  public static AnalyticsModule_ProvideAmplitudeClientFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideAmplitudeClientFactory(module);
  }

  /**
   * Static so that both get and any caller already holding the module share one path and the same
   * non-null rule.
   */
  public static AmplitudeClient provideAmplitudeClient(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.provideAmplitudeClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
