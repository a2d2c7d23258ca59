/*
 * Builds a NotificationManagerImpl from a Context supplied by a Provider. get() reads the provider
 * on every call and builds a new manager through newInstance. The static newInstance lets a caller
 * pass a Context directly, without creating a factory.
 */
package com.dorsaza.protector.data.source.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationManagerImpl_Factory implements Factory<NotificationManagerImpl> {
  private final Provider<Context> contextProvider;

  public NotificationManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static NotificationManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new NotificationManagerImpl_Factory(contextProvider);
  }

  public static NotificationManagerImpl newInstance(Context context) {
    return new NotificationManagerImpl(context);
  }
}
