/*
 * Supplies FirebaseManagerImpl objects, which need no inputs, so get() makes a new one on every
 * call.
 */
package com.dorsaza.protector.data.source.firebase;

import dagger.internal.Factory;

public final class FirebaseManagerImpl_Factory implements Factory<FirebaseManagerImpl> {
  @Override
  public FirebaseManagerImpl get() {
    return newInstance();
  }

  /**
   * The holder class is only initialized on first access, so the one shared factory is created
   * lazily.
   */
  public static FirebaseManagerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseManagerImpl newInstance() {
    return new FirebaseManagerImpl();
  }

  private static final class InstanceHolder {
    private static final FirebaseManagerImpl_Factory INSTANCE = new FirebaseManagerImpl_Factory();
  }
}
