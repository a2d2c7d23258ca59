/*
 * Supplies the AppRouter by calling NavigationModule with no other input, and rejects a null
 * result with a NullPointerException.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.presentation.ui.navigation.AppRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationModule_ProvideAppRouterFactory implements Factory<AppRouter> {
  private final NavigationModule module;

  public NavigationModule_ProvideAppRouterFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public AppRouter get() {
    return provideAppRouter(module);
  }

  public static NavigationModule_ProvideAppRouterFactory create(NavigationModule module) {
    return new NavigationModule_ProvideAppRouterFactory(module);
  }

  /**
   * get delegates here, so a caller that already holds the module gets the same non-null check
   * without a factory object.
   */
  public static AppRouter provideAppRouter(NavigationModule instance) {
    return Preconditions.checkNotNull(instance.provideAppRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
