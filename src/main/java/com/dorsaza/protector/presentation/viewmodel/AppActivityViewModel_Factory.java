/*
 * Dagger factory for AppActivityViewModel that keeps providers for the Firebase manager, the
 * subscription repository and the notification manager. Each get call pulls one value from every
 * provider and hands the three to newInstance, which always constructs a new view model. The
 * static create is equivalent to calling the constructor with the same three providers.
 */
package com.dorsaza.protector.presentation.viewmodel;

import com.dorsaza.protector.data.source.firebase.FirebaseManager;
import com.dorsaza.protector.data.source.notification.NotificationManager;
import com.dorsaza.protector.domain.repository.SubscriptionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link AppActivityViewModel}.
 */
public final class AppActivityViewModel_Factory implements Factory<AppActivityViewModel> {
  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public AppActivityViewModel_Factory(
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public AppActivityViewModel get() {
    // Provider reads follow the constructor's parameter order (Firebase manager, subscription
    // repository, notification manager); providers are asked again on every call, so sharing
    // depends on their bindings.
    return newInstance(firebaseManagerProvider.get(), subscriptionRepositoryProvider.get(), notificationManagerProvider.get());
  }

  public static AppActivityViewModel_Factory create(
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new AppActivityViewModel_Factory(firebaseManagerProvider, subscriptionRepositoryProvider, notificationManagerProvider);
  }

  /**
   * Lets callers that already have the dependencies build the view model without providers;
   * nothing is cached between calls.
   */
  public static AppActivityViewModel newInstance(FirebaseManager firebaseManager,
      SubscriptionRepository subscriptionRepository, NotificationManager notificationManager) {
    return new AppActivityViewModel(firebaseManager, subscriptionRepository, notificationManager);
  }
}
