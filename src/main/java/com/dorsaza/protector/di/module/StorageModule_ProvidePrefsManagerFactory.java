/*
 * Supplies a PrefsManager by taking a PrefsManagerImpl from its provider and routing it through
 * StorageModule, so dependents see only the interface. A null from the module is turned into a
 * NullPointerException.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.source.preferences.PrefsManager;
import com.dorsaza.protector.data.source.preferences.PrefsManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvidePrefsManagerFactory implements Factory<PrefsManager> {
  private final StorageModule module;

  private final Provider<PrefsManagerImpl> implProvider;

  public StorageModule_ProvidePrefsManagerFactory(StorageModule module,
      Provider<PrefsManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public PrefsManager get() {
    // The impl provider is asked on every call, and this class keeps nothing between calls.
    return providePrefsManager(module, implProvider.get());
  }

  public static StorageModule_ProvidePrefsManagerFactory create(StorageModule module,
      Provider<PrefsManagerImpl> implProvider) {
    return new StorageModule_ProvidePrefsManagerFactory(module, implProvider);
  }

  public static PrefsManager providePrefsManager(StorageModule instance, PrefsManagerImpl impl) {
    return Preconditions.checkNotNull(instance.providePrefsManager(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
