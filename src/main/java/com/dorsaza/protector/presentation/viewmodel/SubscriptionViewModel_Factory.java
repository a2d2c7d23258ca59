/*
 * Builds SubscriptionViewModel instances for Dagger from three providers, one per constructor
 * dependency. Each get call asks every provider for a value and passes the three to newInstance,
 * which calls the constructor. Whether a provider hands back a new or shared object is up to that
 * provider.
 */
package com.dorsaza.protector.presentation.viewmodel;

import com.dorsaza.protector.domain.repository.AnalyticsRepository;
import com.dorsaza.protector.domain.repository.SubscriptionRepository;
import com.dorsaza.protector.domain.usecase.BuySubscriptionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<BuySubscriptionUseCase> buySubscriptionUseCaseProvider;

  public SubscriptionViewModel_Factory(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BuySubscriptionUseCase> buySubscriptionUseCaseProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.buySubscriptionUseCaseProvider = buySubscriptionUseCaseProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // Providers are asked in constructor-argument order (analytics, subscription, then the
    // purchase use case), and nothing is cached here, so every call builds a new view model.
    return newInstance(analyticsRepositoryProvider.get(), subscriptionRepositoryProvider.get(), buySubscriptionUseCaseProvider.get());
  }

  /**
   * The providers are stored as given and only used when get runs.
   */
  public static SubscriptionViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BuySubscriptionUseCase> buySubscriptionUseCaseProvider) {
    return new SubscriptionViewModel_Factory(analyticsRepositoryProvider, subscriptionRepositoryProvider, buySubscriptionUseCaseProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies skip the providers.
   */
  public static SubscriptionViewModel newInstance(AnalyticsRepository analyticsRepository,
      SubscriptionRepository subscriptionRepository,
      BuySubscriptionUseCase buySubscriptionUseCase) {
    return new SubscriptionViewModel(analyticsRepository, subscriptionRepository, buySubscriptionUseCase);
  }
}
