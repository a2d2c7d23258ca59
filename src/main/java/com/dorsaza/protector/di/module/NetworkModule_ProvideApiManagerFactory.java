/*
 * Supplies an ApiManager. get takes an ApiManagerImpl from its provider, and NetworkModule returns
 * it as the interface type. A null from the module ends in a NullPointerException with the message
 * shown.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.source.api.ApiManager;
import com.dorsaza.protector.data.source.api.ApiManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideApiManagerFactory implements Factory<ApiManager> {
  private final NetworkModule module;

  private final Provider<ApiManagerImpl> implProvider;

  public NetworkModule_ProvideApiManagerFactory(NetworkModule module,
      Provider<ApiManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ApiManager get() {
    return provideApiManager(module, implProvider.get());
  }

  public static NetworkModule_ProvideApiManagerFactory create(NetworkModule module,
      Provider<ApiManagerImpl> implProvider) {
    return new NetworkModule_ProvideApiManagerFactory(module, implProvider);
  }

  /**
   * Takes a ready impl rather than a provider, so a caller that already has one can skip the
   * factory object entirely.
   */
  public static ApiManager provideApiManager(NetworkModule instance, ApiManagerImpl impl) {
    return Preconditions.checkNotNull(instance.provideApiManager(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
