/*
 * Builds OnboardingRepositoryImpl objects for Dagger from four providers: context, schedulers,
 * prefs and Firebase. The constructor or create() only stores the providers. Each get() resolves
 * all four in that order and hands them to newInstance, which calls the repository constructor, so
 * every get() yields a new repository.
 */
package com.dorsaza.protector.data.repository;

import android.content.Context;

import com.dorsaza.protector.data.source.firebase.FirebaseManager;
import com.dorsaza.protector.data.source.preferences.PrefsManager;
import com.dorsaza.protector.domain.scheduler.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link OnboardingRepositoryImpl}.
 */
public final class OnboardingRepositoryImpl_Factory implements Factory<OnboardingRepositoryImpl> {
  /**
   * Only providers are stored, so the Context is not resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  public OnboardingRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<SchedulersProvider> schedulersProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    this.contextProvider = contextProvider;
    this.schedulersProvider = schedulersProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public OnboardingRepositoryImpl get() {
    // The argument order must follow the OnboardingRepositoryImpl constructor, and every provider
    // is resolved again on each call.
    return newInstance(contextProvider.get(), schedulersProvider.get(), prefsManagerProvider.get(), firebaseManagerProvider.get());
  }

  public static OnboardingRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<SchedulersProvider> schedulersProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new OnboardingRepositoryImpl_Factory(contextProvider, schedulersProvider, prefsManagerProvider, firebaseManagerProvider);
  }

  public static OnboardingRepositoryImpl newInstance(Context context,
      SchedulersProvider schedulersProvider, PrefsManager prefsManager,
      FirebaseManager firebaseManager) {
    return new OnboardingRepositoryImpl(context, schedulersProvider, prefsManager, firebaseManager);
  }
}
