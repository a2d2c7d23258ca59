/*
 * Supplies a NavigatorHolder that NavigationModule builds from the AppRouter its provider yields.
 * The router is fetched first and then handed to the module method. The result must be non-null,
 * or a NullPointerException is thrown.
 */
package com.dorsaza.protector.di.module;

import com.dorsaza.protector.presentation.ui.navigation.AppRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

public final class NavigationModule_ProvideAppNavigatorHolderFactory implements Factory<NavigatorHolder> {
  private final NavigationModule module;

  /**
   * Read once per get call; whether this holder and a router injected elsewhere are the same
   * AppRouter depends on how this provider is scoped.
   */
  private final Provider<AppRouter> appRouterProvider;

  public NavigationModule_ProvideAppNavigatorHolderFactory(NavigationModule module,
      Provider<AppRouter> appRouterProvider) {
    this.module = module;
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public NavigatorHolder get() {
    return provideAppNavigatorHolder(module, appRouterProvider.get());
  }

  public static NavigationModule_ProvideAppNavigatorHolderFactory create(NavigationModule module,
      Provider<AppRouter> appRouterProvider) {
    return new NavigationModule_ProvideAppNavigatorHolderFactory(module, appRouterProvider);
  }

  public static NavigatorHolder provideAppNavigatorHolder(NavigationModule instance,
      AppRouter appRouter) {
    return Preconditions.checkNotNull(instance.provideAppNavigatorHolder(appRouter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
