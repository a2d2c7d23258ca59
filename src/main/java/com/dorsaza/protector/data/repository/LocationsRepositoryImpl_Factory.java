/*
 * Builds LocationsRepositoryImpl objects for Dagger from a schedulers provider and a prefs
 * provider. Each get() resolves both providers and constructs a new repository through
 * newInstance. create() is the static form of the constructor.
 */
package com.dorsaza.protector.data.repository;

import com.dorsaza.protector.data.source.preferences.PrefsManager;
import com.dorsaza.protector.domain.scheduler.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link LocationsRepositoryImpl}.
 */
public final class LocationsRepositoryImpl_Factory implements Factory<LocationsRepositoryImpl> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  public LocationsRepositoryImpl_Factory(Provider<SchedulersProvider> schedulersProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public LocationsRepositoryImpl get() {
    // Both providers are read on every call, so repositories built here share nothing unless the
    // providers themselves return a single instance.
    return newInstance(schedulersProvider.get(), prefsManagerProvider.get());
  }

  public static LocationsRepositoryImpl_Factory create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new LocationsRepositoryImpl_Factory(schedulersProvider, prefsManagerProvider);
  }

  public static LocationsRepositoryImpl newInstance(SchedulersProvider schedulersProvider,
      PrefsManager prefsManager) {
    return new LocationsRepositoryImpl(schedulersProvider, prefsManager);
  }
}
