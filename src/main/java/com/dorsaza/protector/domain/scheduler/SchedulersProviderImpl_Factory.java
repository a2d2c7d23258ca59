/*
 * Dagger factory that builds a new SchedulersProviderImpl on every get call, needing no
 * dependencies; create always returns the one shared factory, which the holder class creates only
 * when first touched.
 */
package com.dorsaza.protector.domain.scheduler;

import dagger.internal.Factory;

/**
 * A {@link Factory} for creating instances of {@link SchedulersProviderImpl}.
 */
public final class SchedulersProviderImpl_Factory implements Factory<SchedulersProviderImpl> {
  @Override
  public SchedulersProviderImpl get() {
    return newInstance();
  }

  public static SchedulersProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SchedulersProviderImpl newInstance() {
    return new SchedulersProviderImpl();
  }

  private static final class InstanceHolder {
    private static final SchedulersProviderImpl_Factory INSTANCE = new SchedulersProviderImpl_Factory();
  }
}
