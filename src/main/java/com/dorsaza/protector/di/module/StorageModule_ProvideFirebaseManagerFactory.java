/*
 * Supplies a FirebaseManager. get takes a FirebaseManagerImpl from its provider and hands it to
 * StorageModule, which returns it as the interface type. The result must be non-null, or a
 * NullPointerException carrying the message shown is thrown.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.source.firebase.FirebaseManager;
import com.dorsaza.protector.data.source.firebase.FirebaseManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideFirebaseManagerFactory implements Factory<FirebaseManager> {
  private final StorageModule module;

  private final Provider<FirebaseManagerImpl> implProvider;

  public StorageModule_ProvideFirebaseManagerFactory(StorageModule module,
      Provider<FirebaseManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public FirebaseManager get() {
    return provideFirebaseManager(module, implProvider.get());
  }

  public static StorageModule_ProvideFirebaseManagerFactory create(StorageModule module,
      Provider<FirebaseManagerImpl> implProvider) {
    return new StorageModule_ProvideFirebaseManagerFactory(module, implProvider);
  }

  /**
   * Static, so code that already holds the module and an impl gets the same checked result without
   * building a factory.
   */
  public static FirebaseManager provideFirebaseManager(StorageModule instance,
      FirebaseManagerImpl impl) {
    return Preconditions.checkNotNull(instance.provideFirebaseManager(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
