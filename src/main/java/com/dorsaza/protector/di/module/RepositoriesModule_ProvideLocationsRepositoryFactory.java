/*
 * Supplies a LocationsRepository by pulling a LocationsRepositoryImpl from its provider and
 * passing it to RepositoriesModule, which exposes it under the domain interface. Both get and the
 * static method go through one null check, so a null from the module surfaces as a
 * NullPointerException.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.repository.LocationsRepositoryImpl;
import com.dorsaza.protector.domain.repository.LocationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideLocationsRepositoryFactory implements Factory<LocationsRepository> {
  private final RepositoriesModule module;

  private final Provider<LocationsRepositoryImpl> implProvider;

  public RepositoriesModule_ProvideLocationsRepositoryFactory(RepositoriesModule module,
      Provider<LocationsRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LocationsRepository get() {
    // The impl provider is read on each call, so the impl is built or fetched before the module
    // method runs.
    return provideLocationsRepository(module, implProvider.get());
  }

  public static RepositoriesModule_ProvideLocationsRepositoryFactory create(
      RepositoriesModule module, Provider<LocationsRepositoryImpl> implProvider) {
    return new RepositoriesModule_ProvideLocationsRepositoryFactory(module, implProvider);
  }

  public static LocationsRepository provideLocationsRepository(RepositoriesModule instance,
      LocationsRepositoryImpl impl) {
    return Preconditions.checkNotNull(instance.provideLocationsRepository(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
