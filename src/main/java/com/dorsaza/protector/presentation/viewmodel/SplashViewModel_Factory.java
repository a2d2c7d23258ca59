/*
 * Dagger factory for SplashViewModel, which has seven dependencies: the analytics, locations,
 * onboarding and subscription repositories plus the preferences, Firebase and notification
 * managers. The constructor and create only keep the providers. A get call resolves all seven in
 * one fixed order and forwards them to newInstance, which always constructs a new view model, so
 * each request pays for seven provider lookups.
 */
package com.dorsaza.protector.presentation.viewmodel;

import com.dorsaza.protector.data.source.firebase.FirebaseManager;
import com.dorsaza.protector.data.source.notification.NotificationManager;
import com.dorsaza.protector.data.source.preferences.PrefsManager;
import com.dorsaza.protector.domain.repository.AnalyticsRepository;
import com.dorsaza.protector.domain.repository.LocationsRepository;
import com.dorsaza.protector.domain.repository.OnboardingRepository;
import com.dorsaza.protector.domain.repository.SubscriptionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link SplashViewModel}.
 */
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * The seven fields are assigned once in the constructor and only read afterwards, one per view
   * model constructor parameter.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<OnboardingRepository> onboardingRepositoryProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public SplashViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public SplashViewModel get() {
    // The read order is analytics, locations, preferences, onboarding, Firebase, subscription,
    // notifications; it interleaves repositories and managers, so any new dependency has to be
    // inserted at the matching position in the constructor, create, newInstance and this call.
    return newInstance(analyticsRepositoryProvider.get(), locationsRepositoryProvider.get(), prefsManagerProvider.get(), onboardingRepositoryProvider.get(), firebaseManagerProvider.get(), subscriptionRepositoryProvider.get(), notificationManagerProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // Static equivalent of the constructor; it takes the same seven providers in the same order.
    return new SplashViewModel_Factory(analyticsRepositoryProvider, locationsRepositoryProvider, prefsManagerProvider, onboardingRepositoryProvider, firebaseManagerProvider, subscriptionRepositoryProvider, notificationManagerProvider);
  }

  /**
   * Skips the providers when all seven dependencies are already at hand; each call yields a
   * separate instance.
   */
  public static SplashViewModel newInstance(AnalyticsRepository analyticsRepository,
      LocationsRepository locationsRepository, PrefsManager prefsManager,
      OnboardingRepository onboardingRepository, FirebaseManager firebaseManager,
      SubscriptionRepository subscriptionRepository, NotificationManager notificationManager) {
    return new SplashViewModel(analyticsRepository, locationsRepository, prefsManager, onboardingRepository, firebaseManager, subscriptionRepository, notificationManager);
  }
}
