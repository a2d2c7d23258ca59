/*
 * Builds AnalyticsRepositoryImpl objects for Dagger from six providers. The constructor or
 * create() only stores the providers, and each get() pulls one value from every provider and
 * passes them to newInstance, which calls the repository constructor. Nothing is cached here, so
 * each get() yields a new repository. Whether its dependencies are shared between repositories
 * depends only on what the providers return. newInstance can also be called directly with ready
 * values, without any providers.
 */
package com.dorsaza.protector.data.repository;

import com.dorsaza.protector.data.source.analytics.AmplitudeManager;
import com.dorsaza.protector.data.source.api.ApiManager;
import com.dorsaza.protector.data.source.firebase.FirebaseManager;
import com.dorsaza.protector.data.source.preferences.PrefsManager;
import com.dorsaza.protector.data.source.preferences.UserDataProvider;
import com.dorsaza.protector.domain.scheduler.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link AnalyticsRepositoryImpl}.
 */
public final class AnalyticsRepositoryImpl_Factory implements Factory<AnalyticsRepositoryImpl> {
  /**
   * Providers are held instead of their values, so no dependency is resolved until get() runs; the
   * six fields follow the order of the AnalyticsRepositoryImpl constructor parameters.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<AmplitudeManager> amplitudeManagerProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  public AnalyticsRepositoryImpl_Factory(Provider<SchedulersProvider> schedulersProvider,
      Provider<AmplitudeManager> amplitudeManagerProvider,
      Provider<UserDataProvider> userDataProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<FirebaseManager> firebaseManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.amplitudeManagerProvider = amplitudeManagerProvider;
    this.userDataProvider = userDataProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public AnalyticsRepositoryImpl get() {
    // Every provider's get() runs on each call, before the constructor, so a provider that throws
    // makes this get() throw and no repository is built.
    return newInstance(schedulersProvider.get(), amplitudeManagerProvider.get(), userDataProvider.get(), prefsManagerProvider.get(), apiManagerProvider.get(), firebaseManagerProvider.get());
  }

  /**
   * Static form of the constructor; it stores the same six providers and resolves none of them.
   */
  public static AnalyticsRepositoryImpl_Factory create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<AmplitudeManager> amplitudeManagerProvider,
      Provider<UserDataProvider> userDataProvider, Provider<PrefsManager> prefsManagerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<FirebaseManager> firebaseManagerProvider) {
    return new AnalyticsRepositoryImpl_Factory(schedulersProvider, amplitudeManagerProvider, userDataProvider, prefsManagerProvider, apiManagerProvider, firebaseManagerProvider);
  }

  public static AnalyticsRepositoryImpl newInstance(SchedulersProvider schedulersProvider,
      AmplitudeManager amplitudeManager, UserDataProvider userDataProvider,
      PrefsManager prefsManager, ApiManager apiManager, FirebaseManager firebaseManager) {
    return new AnalyticsRepositoryImpl(schedulersProvider, amplitudeManager, userDataProvider, prefsManager, apiManager, firebaseManager);
  }
}
