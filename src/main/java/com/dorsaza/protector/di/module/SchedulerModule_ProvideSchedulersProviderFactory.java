/*
 * Supplies a SchedulersProvider by taking a SchedulersProviderImpl from its provider and passing
 * it to SchedulerModule, which exposes it as the interface. Both paths, get and the static method,
 * end in the same null check, so a null from the module surfaces as a NullPointerException.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.domain.scheduler.SchedulersProvider;
import com.dorsaza.protector.domain.scheduler.SchedulersProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulerModule_ProvideSchedulersProviderFactory implements Factory<SchedulersProvider> {
  private final SchedulerModule module;

  private final Provider<SchedulersProviderImpl> implProvider;

  public SchedulerModule_ProvideSchedulersProviderFactory(SchedulerModule module,
      Provider<SchedulersProviderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SchedulersProvider get() {
    // The impl provider is queried again on each call, because this class keeps no result between
    // calls.
    return provideSchedulersProvider(module, implProvider.get());
  }

  public static SchedulerModule_ProvideSchedulersProviderFactory create(SchedulerModule module,
      Provider<SchedulersProviderImpl> implProvider) {
    return new SchedulerModule_ProvideSchedulersProviderFactory(module, implProvider);
  }

  public static SchedulersProvider provideSchedulersProvider(SchedulerModule instance,
      SchedulersProviderImpl impl) {
    return Preconditions.checkNotNull(instance.provideSchedulersProvider(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
