/*
 * Supplies a SubscriptionRepository by taking a SubscriptionRepositoryImpl from its provider and
 * routing it through RepositoriesModule. Code that depends on the domain interface therefore never
 * names the data-layer class. A null from the module becomes a NullPointerException with the
 * message shown.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.repository.SubscriptionRepositoryImpl;
import com.dorsaza.protector.domain.repository.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  private final RepositoriesModule module;

  private final Provider<SubscriptionRepositoryImpl> implProvider;

  public RepositoriesModule_ProvideSubscriptionRepositoryFactory(RepositoriesModule module,
      Provider<SubscriptionRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // No result is stored; each call asks the impl provider again and passes that value to the
    // module.
    return provideSubscriptionRepository(module, implProvider.get());
  }

  public static RepositoriesModule_ProvideSubscriptionRepositoryFactory create(
      RepositoriesModule module, Provider<SubscriptionRepositoryImpl> implProvider) {
    return new RepositoriesModule_ProvideSubscriptionRepositoryFactory(module, implProvider);
  }

  public static SubscriptionRepository provideSubscriptionRepository(RepositoriesModule instance,
      SubscriptionRepositoryImpl impl) {
    return Preconditions.checkNotNull(instance.provideSubscriptionRepository(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
