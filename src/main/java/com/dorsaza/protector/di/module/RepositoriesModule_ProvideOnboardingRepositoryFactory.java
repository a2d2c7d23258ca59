/*
 * Supplies an OnboardingRepository. get obtains an OnboardingRepositoryImpl from its provider and
 * lets RepositoriesModule return it as the domain interface. A null from the module fails at once
 * with a NullPointerException carrying the message shown, so dependents never receive null.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.repository.OnboardingRepositoryImpl;
import com.dorsaza.protector.domain.repository.OnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideOnboardingRepositoryFactory implements Factory<OnboardingRepository> {
  private final RepositoriesModule module;

  private final Provider<OnboardingRepositoryImpl> implProvider;

  public RepositoriesModule_ProvideOnboardingRepositoryFactory(RepositoriesModule module,
      Provider<OnboardingRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public OnboardingRepository get() {
    return provideOnboardingRepository(module, implProvider.get());
  }

  public static RepositoriesModule_ProvideOnboardingRepositoryFactory create(
      RepositoriesModule module, Provider<OnboardingRepositoryImpl> implProvider) {
    return new RepositoriesModule_ProvideOnboardingRepositoryFactory(module, implProvider);
  }

  /**
   * Usable without a factory instance by code that already holds the module and the impl; it
   * applies the same non-null rule as get.
   */
  public static OnboardingRepository provideOnboardingRepository(RepositoriesModule instance,
      OnboardingRepositoryImpl impl) {
    return Preconditions.checkNotNull(instance.provideOnboardingRepository(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
