/*
 * Dagger factory for BuySubscriptionUseCase: it keeps a provider for the subscription repository
 * and one for the analytics repository, and each get call pulls one value from both and passes
 * them to newInstance, which builds a fresh use case every time.
 */
package com.dorsaza.protector.domain.usecase;

import com.dorsaza.protector.domain.repository.AnalyticsRepository;
import com.dorsaza.protector.domain.repository.SubscriptionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link BuySubscriptionUseCase}.
 */
public final class BuySubscriptionUseCase_Factory implements Factory<BuySubscriptionUseCase> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public BuySubscriptionUseCase_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public BuySubscriptionUseCase get() {
    // Both providers are queried on every call, in constructor order, so whether repositories are
    // shared between use cases depends on how the providers are bound, not on this factory.
    return newInstance(subscriptionRepositoryProvider.get(), analyticsRepositoryProvider.get());
  }

  public static BuySubscriptionUseCase_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new BuySubscriptionUseCase_Factory(
        subscriptionRepositoryProvider, analyticsRepositoryProvider);
  }

  /**
   * Static route that bypasses the providers, for callers that already hold both repositories.
   */
  public static BuySubscriptionUseCase newInstance(
      SubscriptionRepository subscriptionRepository,
      AnalyticsRepository analyticsRepository) {
    return new BuySubscriptionUseCase(
        subscriptionRepository,
        analyticsRepository);
  }
}
