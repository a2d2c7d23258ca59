/*
 * Builds a UserDataProviderImpl from a Context supplied by a Provider. get() resolves the Context
 * at call time and creates a new instance through newInstance. create only stores the provider, so
 * building the factory itself touches no Context.
 */
package com.dorsaza.protector.data.source.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataProviderImpl_Factory implements Factory<UserDataProviderImpl> {
  private final Provider<Context> contextProvider;

  public UserDataProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDataProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static UserDataProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new UserDataProviderImpl_Factory(contextProvider);
  }

  public static UserDataProviderImpl newInstance(Context context) {
    return new UserDataProviderImpl(context);
  }
}
