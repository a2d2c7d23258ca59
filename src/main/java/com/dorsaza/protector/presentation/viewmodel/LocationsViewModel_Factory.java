/*
 * Dagger factory for LocationsViewModel that holds providers for the analytics, locations and
 * subscription repositories. Nothing is resolved when the factory is built; each get call reads
 * all three providers and passes the values to newInstance, which constructs a fresh view model.
 * The static create wraps the constructor with the same arguments.
 */
package com.dorsaza.protector.presentation.viewmodel;

import com.dorsaza.protector.domain.repository.AnalyticsRepository;
import com.dorsaza.protector.domain.repository.LocationsRepository;
import com.dorsaza.protector.domain.repository.SubscriptionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link LocationsViewModel}.
 */
public final class LocationsViewModel_Factory implements Factory<LocationsViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public LocationsViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public LocationsViewModel get() {
    // Three provider reads per call, in the order analytics, locations, subscription, matching the
    // view model constructor's parameters.
    return newInstance(analyticsRepositoryProvider.get(), locationsRepositoryProvider.get(), subscriptionRepositoryProvider.get());
  }

  public static LocationsViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new LocationsViewModel_Factory(analyticsRepositoryProvider, locationsRepositoryProvider, subscriptionRepositoryProvider);
  }

  /**
   * Builds directly from ready repositories, skipping the providers; every call returns a separate
   * instance.
   */
  public static LocationsViewModel newInstance(AnalyticsRepository analyticsRepository,
      LocationsRepository locationsRepository, SubscriptionRepository subscriptionRepository) {
    return new LocationsViewModel(analyticsRepository, locationsRepository, subscriptionRepository);
  }
}
