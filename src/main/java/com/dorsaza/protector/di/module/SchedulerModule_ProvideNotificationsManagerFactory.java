/*
 * Supplies a NotificationManager. get takes a NotificationManagerImpl from its provider and passes
 * it to SchedulerModule, which returns it under the interface type. The module's result goes
 * through a null check, so a null return throws a NullPointerException instead of reaching a
 * dependent.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.data.source.notification.NotificationManager;
import com.dorsaza.protector.data.source.notification.NotificationManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulerModule_ProvideNotificationsManagerFactory implements Factory<NotificationManager> {
  private final SchedulerModule module;

  /**
   * Read once per get call; any sharing of one NotificationManagerImpl across dependents depends
   * on this provider's scope.
   */
  private final Provider<NotificationManagerImpl> implProvider;

  public SchedulerModule_ProvideNotificationsManagerFactory(SchedulerModule module,
      Provider<NotificationManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationsManager(module, implProvider.get());
  }

  public static SchedulerModule_ProvideNotificationsManagerFactory create(SchedulerModule module,
      Provider<NotificationManagerImpl> implProvider) {
    return new SchedulerModule_ProvideNotificationsManagerFactory(module, implProvider);
  }

  public static NotificationManager provideNotificationsManager(SchedulerModule instance,
      NotificationManagerImpl impl) {
    return Preconditions.checkNotNull(instance.provideNotificationsManager(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
