/*
 * Supplies a UserDataProvider. get takes a UserDataProviderImpl from its provider and passes it to
 * StorageModule, which returns it under the interface type. Whatever the module returns passes
 * through a null check, so a null becomes a NullPointerException rather than a null dependency.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.source.preferences.UserDataProvider;
import com.dorsaza.protector.data.source.preferences.UserDataProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideUserDataProviderFactory implements Factory<UserDataProvider> {
  private final StorageModule module;

  private final Provider<UserDataProviderImpl> implProvider;

  public StorageModule_ProvideUserDataProviderFactory(StorageModule module,
      Provider<UserDataProviderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public UserDataProvider get() {
    return provideUserDataProvider(module, implProvider.get());
  }

  public static StorageModule_ProvideUserDataProviderFactory create(StorageModule module,
      Provider<UserDataProviderImpl> implProvider) {
    return new StorageModule_ProvideUserDataProviderFactory(module, implProvider);
  }

  /**
   * Shared by get and by callers holding the module and an impl directly, so both paths apply the
   * same non-null rule.
   */
  public static UserDataProvider provideUserDataProvider(StorageModule instance,
      UserDataProviderImpl impl) {
    return Preconditions.checkNotNull(instance.provideUserDataProvider(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
