/*
 * Supplies an AnalyticsRepository by taking an AnalyticsRepositoryImpl from its provider and
 * passing it through RepositoriesModule. Consumers therefore depend on the domain interface, while
 * the data-layer class is built elsewhere. A null from the module is turned into a
 * NullPointerException carrying the message shown.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.repository.AnalyticsRepositoryImpl;
import com.dorsaza.protector.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  private final RepositoriesModule module;

  private final Provider<AnalyticsRepositoryImpl> implProvider;

  public RepositoriesModule_ProvideAnalyticsRepositoryFactory(RepositoriesModule module,
      Provider<AnalyticsRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public AnalyticsRepository get() {
    // Nothing is cached here; every call reads the impl provider again and calls the module again.
    return provideAnalyticsRepository(module, implProvider.get());
  }

  public static RepositoriesModule_ProvideAnalyticsRepositoryFactory create(
      RepositoriesModule module, Provider<AnalyticsRepositoryImpl> implProvider) {
    return new RepositoriesModule_ProvideAnalyticsRepositoryFactory(module, implProvider);
  }

  public static AnalyticsRepository provideAnalyticsRepository(RepositoriesModule instance,
      AnalyticsRepositoryImpl impl) {
    return Preconditions.checkNotNull(instance.provideAnalyticsRepository(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
