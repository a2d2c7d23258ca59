/*
 * Builds SubscriptionRepositoryImpl objects for Dagger from a Firebase provider and a schedulers
 * provider. Each get() resolves both and constructs a new repository through newInstance, with its
 * own relays and billing client. Whether the app shares one instance depends on the binding that
 * uses this factory.
 */
package com.dorsaza.protector.data.repository;

import com.dorsaza.protector.data.source.firebase.FirebaseManager;
import com.dorsaza.protector.domain.scheduler.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link SubscriptionRepositoryImpl}.
 */
public final class SubscriptionRepositoryImpl_Factory implements Factory<SubscriptionRepositoryImpl> {
  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public SubscriptionRepositoryImpl_Factory(Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public SubscriptionRepositoryImpl get() {
    // The argument order follows the repository constructor: Firebase first, then schedulers.
    return newInstance(firebaseManagerProvider.get(), schedulersProvider.get());
  }

  public static SubscriptionRepositoryImpl_Factory create(
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new SubscriptionRepositoryImpl_Factory(firebaseManagerProvider, schedulersProvider);
  }

  public static SubscriptionRepositoryImpl newInstance(FirebaseManager firebaseManager,
      SchedulersProvider schedulersProvider) {
    return new SubscriptionRepositoryImpl(firebaseManager, schedulersProvider);
  }
}
