/*
 * Dagger factory for SettingsViewModel with a single dependency: each get call reads the analytics
 * repository provider once and builds a new view model through newInstance.
 */
package com.dorsaza.protector.presentation.viewmodel;

import com.dorsaza.protector.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link SettingsViewModel}.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public SettingsViewModel_Factory(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The provider is queried on every call, so sharing depends on how it is bound.
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new SettingsViewModel_Factory(analyticsRepositoryProvider);
  }

  public static SettingsViewModel newInstance(AnalyticsRepository analyticsRepository) {
    return new SettingsViewModel(analyticsRepository);
  }
}
