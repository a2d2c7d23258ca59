/*
 * Dagger factory for OnboardingViewModel, the widest of these factories, with six providers:
 * analytics, subscription and onboarding repositories, the preferences manager, the subscription
 * purchase use case and the notification manager. The constructor and create only store the
 * providers. Each get call resolves all six in a fixed order and passes them to newInstance, which
 * builds a new view model every time.
 */
package com.dorsaza.protector.presentation.viewmodel;

import com.dorsaza.protector.data.source.notification.NotificationManager;
import com.dorsaza.protector.data.source.preferences.PrefsManager;
import com.dorsaza.protector.domain.repository.AnalyticsRepository;
import com.dorsaza.protector.domain.repository.OnboardingRepository;
import com.dorsaza.protector.domain.repository.SubscriptionRepository;
import com.dorsaza.protector.domain.usecase.BuySubscriptionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link OnboardingViewModel}.
 */
public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  /**
   * One provider per constructor argument, each read lazily, only when get runs.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<OnboardingRepository> onboardingRepositoryProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<BuySubscriptionUseCase> buySubscriptionUseCaseProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public OnboardingViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<BuySubscriptionUseCase> buySubscriptionUseCaseProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.buySubscriptionUseCaseProvider = buySubscriptionUseCaseProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Six provider reads per call, in the order analytics, subscription, onboarding, preferences,
    // purchase use case, notifications; if the use case provider is backed by
    // BuySubscriptionUseCase_Factory, every call here also creates a new use case with its own two
    // repository reads.
    return newInstance(analyticsRepositoryProvider.get(), subscriptionRepositoryProvider.get(), onboardingRepositoryProvider.get(), prefsManagerProvider.get(), buySubscriptionUseCaseProvider.get(), notificationManagerProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<BuySubscriptionUseCase> buySubscriptionUseCaseProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // Static twin of the constructor; its argument order must match the fields above.
    return new OnboardingViewModel_Factory(analyticsRepositoryProvider, subscriptionRepositoryProvider, onboardingRepositoryProvider, prefsManagerProvider, buySubscriptionUseCaseProvider, notificationManagerProvider);
  }

  /**
   * Builds the view model from already resolved dependencies, in the same order that get uses,
   * with no caching between calls.
   */
  public static OnboardingViewModel newInstance(AnalyticsRepository analyticsRepository,
      SubscriptionRepository subscriptionRepository, OnboardingRepository onboardingRepository,
      PrefsManager prefsManager, BuySubscriptionUseCase buySubscriptionUseCase,
      NotificationManager notificationManager) {
    return new OnboardingViewModel(analyticsRepository, subscriptionRepository, onboardingRepository, prefsManager, buySubscriptionUseCase, notificationManager);
  }
}
