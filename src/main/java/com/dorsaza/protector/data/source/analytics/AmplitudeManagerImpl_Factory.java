/*
 * Builds AmplitudeManagerImpl objects for Dagger from a Context and an AmplitudeClient, each taken
 * from its own Provider. get() asks both providers on every call and passes the results to
 * newInstance, so each call makes a new manager. Any sharing of that manager comes from whatever
 * wraps this factory, not from the factory itself.
 */
package com.dorsaza.protector.data.source.analytics;

import android.content.Context;

import com.amplitude.api.AmplitudeClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmplitudeManagerImpl_Factory implements Factory<AmplitudeManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AmplitudeClient> amplitudeClientProvider;

  public AmplitudeManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<AmplitudeClient> amplitudeClientProvider) {
    this.contextProvider = contextProvider;
    this.amplitudeClientProvider = amplitudeClientProvider;
  }

  /**
   * The providers are read only here, at request time, so creating the factory builds nothing.
   */
  @Override
  public AmplitudeManagerImpl get() {
    return newInstance(contextProvider.get(), amplitudeClientProvider.get());
  }

  public static AmplitudeManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<AmplitudeClient> amplitudeClientProvider) {
    return new AmplitudeManagerImpl_Factory(contextProvider, amplitudeClientProvider);
  }

  public static AmplitudeManagerImpl newInstance(Context context,
      AmplitudeClient amplitudeClient) {
    return new AmplitudeManagerImpl(context, amplitudeClient);
  }
}
