/*
 * Dagger members injector that fills MainActivity's appNavigatorHolder field on an activity
 * instance created elsewhere, taking the value from a provider at the moment injectMembers runs.
 */
package com.dorsaza.protector.presentation.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * A {@link MembersInjector} for {@link MainActivity}.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NavigatorHolder> appNavigatorHolderProvider;

  public MainActivity_MembersInjector(Provider<NavigatorHolder> appNavigatorHolderProvider) {
    this.appNavigatorHolderProvider = appNavigatorHolderProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<NavigatorHolder> appNavigatorHolderProvider) {
    return new MainActivity_MembersInjector(appNavigatorHolderProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAppNavigatorHolder(instance, appNavigatorHolderProvider.get());
  }

  public static void injectAppNavigatorHolder(
      MainActivity instance, NavigatorHolder appNavigatorHolder) {
    // Assigns the field directly, so it has to stay non-private and reachable from this package.
    instance.appNavigatorHolder = appNavigatorHolder;
  }
}
