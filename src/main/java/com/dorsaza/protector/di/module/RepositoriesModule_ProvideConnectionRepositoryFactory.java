/*
 * Supplies a ConnectionRepository. get takes a ConnectionRepositoryImpl from its provider and
 * hands it to RepositoriesModule, which returns it as the domain interface. Whatever the module
 * returns must be non-null, or the call throws a NullPointerException instead of handing null to a
 * dependent.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.repository.ConnectionRepositoryImpl;
import com.dorsaza.protector.domain.repository.ConnectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideConnectionRepositoryFactory implements Factory<ConnectionRepository> {
  private final RepositoriesModule module;

  /**
   * Whether callers share one ConnectionRepositoryImpl depends on this provider, because the
   * factory itself keeps no instance between calls.
   */
  private final Provider<ConnectionRepositoryImpl> implProvider;

  public RepositoriesModule_ProvideConnectionRepositoryFactory(RepositoriesModule module,
      Provider<ConnectionRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ConnectionRepository get() {
    return provideConnectionRepository(module, implProvider.get());
  }

  public static RepositoriesModule_ProvideConnectionRepositoryFactory create(
      RepositoriesModule module, Provider<ConnectionRepositoryImpl> implProvider) {
    return new RepositoriesModule_ProvideConnectionRepositoryFactory(module, implProvider);
  }

  public static ConnectionRepository provideConnectionRepository(RepositoriesModule instance,
      ConnectionRepositoryImpl impl) {
    return Preconditions.checkNotNull(instance.provideConnectionRepository(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
