/*
 * Dagger factory for MainViewModel with the same three dependencies, in the same order, as the
 * locations factory: analytics, locations and subscription repositories. Providers are stored
 * untouched and read only inside get, which forwards the values to newInstance to build a new view
 * model each time.
 */
package com.dorsaza.protector.presentation.viewmodel;

import com.dorsaza.protector.domain.repository.AnalyticsRepository;
import com.dorsaza.protector.domain.repository.LocationsRepository;
import com.dorsaza.protector.domain.repository.SubscriptionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link MainViewModel}.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public MainViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call asks every provider again, so two view models share a repository only if its
    // provider is bound that way.
    return newInstance(analyticsRepositoryProvider.get(), locationsRepositoryProvider.get(), subscriptionRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new MainViewModel_Factory(analyticsRepositoryProvider, locationsRepositoryProvider, subscriptionRepositoryProvider);
  }

  /**
   * Direct construction for callers that already hold the three repositories; no instance is kept.
   */
  public static MainViewModel newInstance(AnalyticsRepository analyticsRepository,
      LocationsRepository locationsRepository, SubscriptionRepository subscriptionRepository) {
    return new MainViewModel(analyticsRepository, locationsRepository, subscriptionRepository);
  }
}
