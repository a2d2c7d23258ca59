/*
 * Assembles the application's dependency graph with Dagger and exposes chosen objects through
 * AppComponent. A caller gets a Builder from builder(), must supply a Context, and build() creates
 * the six modules and passes them to the constructor, which runs initialize once. initialize
 * stores one Provider per binding in the fields, each built from providers assigned before it, so
 * the field order follows the dependency order. Bindings wrapped in DoubleCheck are created once
 * and reused by every consumer, while the rest build a new object on each request. The accessor
 * methods read straight from these fields.
 */
package com.dorsaza.protector.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.amplitude.api.AmplitudeClient;
import com.google.gson.Gson;
import com.dorsaza.protector.data.repository.AnalyticsRepositoryImpl;
import com.dorsaza.protector.data.repository.AnalyticsRepositoryImpl_Factory;
import com.dorsaza.protector.data.repository.LocationsRepositoryImpl;
import com.dorsaza.protector.data.repository.LocationsRepositoryImpl_Factory;
import com.dorsaza.protector.data.repository.OnboardingRepositoryImpl;
import com.dorsaza.protector.data.repository.OnboardingRepositoryImpl_Factory;
import com.dorsaza.protector.data.repository.SubscriptionRepositoryImpl;
import com.dorsaza.protector.data.repository.SubscriptionRepositoryImpl_Factory;
import com.dorsaza.protector.data.source.analytics.AmplitudeManager;
import com.dorsaza.protector.data.source.analytics.AmplitudeManagerImpl;
import com.dorsaza.protector.data.source.analytics.AmplitudeManagerImpl_Factory;
import com.dorsaza.protector.data.source.api.ApiManager;
import com.dorsaza.protector.data.source.api.ApiManagerImpl;
import com.dorsaza.protector.data.source.api.ApiManagerImpl_Factory;
import com.dorsaza.protector.data.source.firebase.FirebaseManager;
import com.dorsaza.protector.data.source.firebase.FirebaseManagerImpl_Factory;
import com.dorsaza.protector.data.source.notification.NotificationManager;
import com.dorsaza.protector.data.source.notification.NotificationManagerImpl;
import com.dorsaza.protector.data.source.notification.NotificationManagerImpl_Factory;
import com.dorsaza.protector.data.source.preferences.PrefsManager;
import com.dorsaza.protector.data.source.preferences.PrefsManagerImpl;
import com.dorsaza.protector.data.source.preferences.PrefsManagerImpl_Factory;
import com.dorsaza.protector.data.source.preferences.UserDataProvider;
import com.dorsaza.protector.data.source.preferences.UserDataProviderImpl;
import com.dorsaza.protector.data.source.preferences.UserDataProviderImpl_Factory;
import com.dorsaza.protector.di.module.AnalyticsModule;
import com.dorsaza.protector.di.module.AnalyticsModule_ProvideAmplitudeClientFactory;
import com.dorsaza.protector.di.module.AnalyticsModule_ProvideAmplitudeManagerFactory;
import com.dorsaza.protector.di.module.NavigationModule;
import com.dorsaza.protector.di.module.NavigationModule_ProvideAppNavigatorHolderFactory;
import com.dorsaza.protector.di.module.NavigationModule_ProvideAppRouterFactory;
import com.dorsaza.protector.di.module.NetworkModule;
import com.dorsaza.protector.di.module.NetworkModule_ProvideApiManagerFactory;
import com.dorsaza.protector.di.module.NetworkModule_ProvideGsonFactory;
import com.dorsaza.protector.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.dorsaza.protector.di.module.RepositoriesModule;
import com.dorsaza.protector.di.module.RepositoriesModule_ProvideAnalyticsRepositoryFactory;
import com.dorsaza.protector.di.module.RepositoriesModule_ProvideLocationsRepositoryFactory;
import com.dorsaza.protector.di.module.RepositoriesModule_ProvideOnboardingRepositoryFactory;
import com.dorsaza.protector.di.module.RepositoriesModule_ProvideSubscriptionRepositoryFactory;
import com.dorsaza.protector.di.module.SchedulerModule;
import com.dorsaza.protector.di.module.SchedulerModule_ProvideNotificationsManagerFactory;
import com.dorsaza.protector.di.module.SchedulerModule_ProvideSchedulersProviderFactory;
import com.dorsaza.protector.di.module.StorageModule;
import com.dorsaza.protector.di.module.StorageModule_ProvideFirebaseManagerFactory;
import com.dorsaza.protector.di.module.StorageModule_ProvidePrefsManagerFactory;
import com.dorsaza.protector.di.module.StorageModule_ProvideSharedPreferencesFactory;
import com.dorsaza.protector.di.module.StorageModule_ProvideUserDataProviderFactory;
import com.dorsaza.protector.di.viewmodel.ViewModelFactory;
import com.dorsaza.protector.di.viewmodel.ViewModelFactory_Factory;
import com.dorsaza.protector.domain.repository.AnalyticsRepository;
import com.dorsaza.protector.domain.repository.LocationsRepository;
import com.dorsaza.protector.domain.repository.OnboardingRepository;
import com.dorsaza.protector.domain.repository.SubscriptionRepository;
import com.dorsaza.protector.domain.scheduler.SchedulersProvider;
import com.dorsaza.protector.domain.scheduler.SchedulersProviderImpl_Factory;
import com.dorsaza.protector.domain.usecase.BuySubscriptionUseCase;
import com.dorsaza.protector.domain.usecase.BuySubscriptionUseCase_Factory;
import com.dorsaza.protector.presentation.ui.navigation.AppRouter;
import com.dorsaza.protector.presentation.viewmodel.AppActivityViewModel;
import com.dorsaza.protector.presentation.viewmodel.AppActivityViewModel_Factory;
import com.dorsaza.protector.presentation.viewmodel.LocationsViewModel;
import com.dorsaza.protector.presentation.viewmodel.LocationsViewModel_Factory;
import com.dorsaza.protector.presentation.viewmodel.MainViewModel;
import com.dorsaza.protector.presentation.viewmodel.MainViewModel_Factory;
import com.dorsaza.protector.presentation.viewmodel.OnboardingViewModel;
import com.dorsaza.protector.presentation.viewmodel.OnboardingViewModel_Factory;
import com.dorsaza.protector.presentation.viewmodel.SettingsViewModel;
import com.dorsaza.protector.presentation.viewmodel.SettingsViewModel_Factory;
import com.dorsaza.protector.presentation.viewmodel.SplashViewModel;
import com.dorsaza.protector.presentation.viewmodel.SplashViewModel_Factory;
import com.dorsaza.protector.presentation.viewmodel.SubscriptionViewModel;
import com.dorsaza.protector.presentation.viewmodel.SubscriptionViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * The unchecked and rawtypes warnings come from the raw (Provider) casts used when filling the
 * view model map in initialize.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Every Provider field below is assigned exactly once, inside initialize, before the constructor
  // returns, so the accessors never see an unassigned field.
  private Provider<SchedulersProvider> provideSchedulersProvider;

  // Wraps the Context given to the Builder, so every get() returns that same object.
  private Provider<Context> setContextProvider;

  private Provider<AmplitudeClient> provideAmplitudeClientProvider;

  // Not wrapped in DoubleCheck, so each get() constructs a new AmplitudeManagerImpl. Its only
  // consumer in initialize is the cached provideAmplitudeManagerProvider.
  private Provider<AmplitudeManagerImpl> amplitudeManagerImplProvider;

  private Provider<AmplitudeManager> provideAmplitudeManagerProvider;

  private Provider<UserDataProviderImpl> userDataProviderImplProvider;

  private Provider<UserDataProvider> provideUserDataProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  // One cached Gson is handed both to PrefsManagerImpl and to ApiManagerImpl.
  private Provider<Gson> provideGsonProvider;

  private Provider<PrefsManagerImpl> prefsManagerImplProvider;

  private Provider<PrefsManager> providePrefsManagerProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ApiManagerImpl> apiManagerImplProvider;

  private Provider<ApiManager> provideApiManagerProvider;

  // Cached, so the analytics, onboarding and subscription repositories, several view models and
  // provideFirebaseManager() all get the same FirebaseManager.
  private Provider<FirebaseManager> provideFirebaseManagerProvider;

  private Provider<AnalyticsRepositoryImpl> analyticsRepositoryImplProvider;

  private Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;

  private Provider<LocationsRepositoryImpl> locationsRepositoryImplProvider;

  private Provider<LocationsRepository> provideLocationsRepositoryProvider;

  private Provider<OnboardingRepositoryImpl> onboardingRepositoryImplProvider;

  private Provider<OnboardingRepository> provideOnboardingRepositoryProvider;

  private Provider<SubscriptionRepositoryImpl> subscriptionRepositoryImplProvider;

  private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;

  private Provider<AppRouter> provideAppRouterProvider;

  private Provider<NavigatorHolder> provideAppNavigatorHolderProvider;

  private Provider<NotificationManagerImpl> notificationManagerImplProvider;

  private Provider<NotificationManager> provideNotificationsManagerProvider;

  // The seven view model providers are not cached, so each get() builds a new view model.
  private Provider<SplashViewModel> splashViewModelProvider;

  // Not cached, so every get() builds a new use case. The onboarding and subscription view model
  // factories share this provider.
  private Provider<BuySubscriptionUseCase> buySubscriptionUseCaseProvider;

  private Provider<OnboardingViewModel> onboardingViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<AppActivityViewModel> appActivityViewModelProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<LocationsViewModel> locationsViewModelProvider;

  private Provider<SubscriptionViewModel> subscriptionViewModelProvider;

  // Maps each view model class to the provider that builds it. ViewModelFactory receives this map
  // provider.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Cached, so provideViewModelFactory() returns the same factory every time.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Private, so a component can only be made through the Builder, which ensures the Context is
  // present and creates the modules.
  private DaggerAppComponent(SchedulerModule schedulerModuleParam,
      NavigationModule navigationModuleParam, AnalyticsModule analyticsModuleParam,
      RepositoriesModule repositoriesModuleParam, NetworkModule networkModuleParam,
      StorageModule storageModuleParam, Context contextParam) {

    // All wiring happens here, once per component, so every field is set before any accessor can
    // run.
    initialize(schedulerModuleParam, navigationModuleParam, analyticsModuleParam, repositoriesModuleParam, networkModuleParam, storageModuleParam, contextParam);

  }

  // Callers chain setContext(...) and then build() on the returned Builder.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Assignment order matters: each create call receives the current value of the fields passed to
  // it. A field used on a line before its own assignment would be passed as null.
  private void initialize(final SchedulerModule schedulerModuleParam,
      final NavigationModule navigationModuleParam, final AnalyticsModule analyticsModuleParam,
      final RepositoriesModule repositoriesModuleParam, final NetworkModule networkModuleParam,
      final StorageModule storageModuleParam, final Context contextParam) {
    // The module factory receives SchedulersProviderImpl_Factory as its input. DoubleCheck keeps
    // one SchedulersProvider for every repository built here and for provideSchedulersProvider().
    this.provideSchedulersProvider = DoubleCheck.provider(SchedulerModule_ProvideSchedulersProviderFactory.create(schedulerModuleParam, SchedulersProviderImpl_Factory.create()));
    this.setContextProvider = InstanceFactory.create(contextParam);
    this.provideAmplitudeClientProvider = DoubleCheck.provider(AnalyticsModule_ProvideAmplitudeClientFactory.create(analyticsModuleParam));
    // An unscoped Impl provider used only as input to the cached interface binding on the next
    // line. The same pairing repeats for user data, prefs, API, the four repositories and
    // notifications.
    this.amplitudeManagerImplProvider = AmplitudeManagerImpl_Factory.create(setContextProvider, provideAmplitudeClientProvider);
    this.provideAmplitudeManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAmplitudeManagerFactory.create(analyticsModuleParam, amplitudeManagerImplProvider));
    this.userDataProviderImplProvider = UserDataProviderImpl_Factory.create(setContextProvider);
    this.provideUserDataProvider = DoubleCheck.provider(StorageModule_ProvideUserDataProviderFactory.create(storageModuleParam, userDataProviderImplProvider));
    // Built from the module and the component's Context. Cached, so PrefsManagerImpl always reads
    // the same SharedPreferences object.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(StorageModule_ProvideSharedPreferencesFactory.create(storageModuleParam, setContextProvider));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    this.prefsManagerImplProvider = PrefsManagerImpl_Factory.create(provideSharedPreferencesProvider, provideGsonProvider);
    this.providePrefsManagerProvider = DoubleCheck.provider(StorageModule_ProvidePrefsManagerFactory.create(storageModuleParam, prefsManagerImplProvider));
    // Cached, so every ApiManagerImpl built here shares one OkHttpClient.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
    this.apiManagerImplProvider = ApiManagerImpl_Factory.create(provideOkHttpClientProvider, provideGsonProvider);
    this.provideApiManagerProvider = DoubleCheck.provider(NetworkModule_ProvideApiManagerFactory.create(networkModuleParam, apiManagerImplProvider));
    // FirebaseManagerImpl_Factory.create() returns its single shared factory, so no factory object
    // is made per component.
    this.provideFirebaseManagerProvider = DoubleCheck.provider(StorageModule_ProvideFirebaseManagerFactory.create(storageModuleParam, FirebaseManagerImpl_Factory.create()));
    // All six inputs are cached bindings, so the analytics repository shares its schedulers and
    // managers with the other repositories.
    this.analyticsRepositoryImplProvider = AnalyticsRepositoryImpl_Factory.create(provideSchedulersProvider, provideAmplitudeManagerProvider, provideUserDataProvider, providePrefsManagerProvider, provideApiManagerProvider, provideFirebaseManagerProvider);
    this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAnalyticsRepositoryFactory.create(repositoriesModuleParam, analyticsRepositoryImplProvider));
    // Uses the same cached SchedulersProvider and PrefsManager as the other repositories.
    this.locationsRepositoryImplProvider = LocationsRepositoryImpl_Factory.create(provideSchedulersProvider, providePrefsManagerProvider);
    this.provideLocationsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideLocationsRepositoryFactory.create(repositoriesModuleParam, locationsRepositoryImplProvider));
    // Only the onboarding repository among the four takes the raw Context as well as cached
    // managers.
    this.onboardingRepositoryImplProvider = OnboardingRepositoryImpl_Factory.create(setContextProvider, provideSchedulersProvider, providePrefsManagerProvider, provideFirebaseManagerProvider);
    this.provideOnboardingRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideOnboardingRepositoryFactory.create(repositoriesModuleParam, onboardingRepositoryImplProvider));
    this.subscriptionRepositoryImplProvider = SubscriptionRepositoryImpl_Factory.create(provideFirebaseManagerProvider, provideSchedulersProvider);
    this.provideSubscriptionRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideSubscriptionRepositoryFactory.create(repositoriesModuleParam, subscriptionRepositoryImplProvider));
    // The router is assigned first because the navigator holder on the next line takes the router
    // provider as its input. Both are cached, so repeated provideAppRouter() calls return one
    // router.
    this.provideAppRouterProvider = DoubleCheck.provider(NavigationModule_ProvideAppRouterFactory.create(navigationModuleParam));
    this.provideAppNavigatorHolderProvider = DoubleCheck.provider(NavigationModule_ProvideAppNavigatorHolderFactory.create(navigationModuleParam, provideAppRouterProvider));
    this.notificationManagerImplProvider = NotificationManagerImpl_Factory.create(setContextProvider);
    // Cached, so the splash, onboarding and app activity view models share one
    // NotificationManager.
    this.provideNotificationsManagerProvider = DoubleCheck.provider(SchedulerModule_ProvideNotificationsManagerFactory.create(schedulerModuleParam, notificationManagerImplProvider));
    // Seven inputs, all cached bindings, so the splash view model sees the same repositories and
    // managers as the other view models.
    this.splashViewModelProvider = SplashViewModel_Factory.create(provideAnalyticsRepositoryProvider, provideLocationsRepositoryProvider, providePrefsManagerProvider, provideOnboardingRepositoryProvider, provideFirebaseManagerProvider, provideSubscriptionRepositoryProvider, provideNotificationsManagerProvider);
    // Built from the cached subscription and analytics repositories, and assigned before the two
    // view model factories that take it.
    this.buySubscriptionUseCaseProvider = BuySubscriptionUseCase_Factory.create(provideSubscriptionRepositoryProvider, provideAnalyticsRepositoryProvider);
    this.onboardingViewModelProvider = OnboardingViewModel_Factory.create(provideAnalyticsRepositoryProvider, provideSubscriptionRepositoryProvider, provideOnboardingRepositoryProvider, providePrefsManagerProvider, buySubscriptionUseCaseProvider, provideNotificationsManagerProvider);
    this.mainViewModelProvider = MainViewModel_Factory.create(provideAnalyticsRepositoryProvider, provideLocationsRepositoryProvider, provideSubscriptionRepositoryProvider);
    this.appActivityViewModelProvider = AppActivityViewModel_Factory.create(provideFirebaseManagerProvider, provideSubscriptionRepositoryProvider, provideNotificationsManagerProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(provideAnalyticsRepositoryProvider);
    this.locationsViewModelProvider = LocationsViewModel_Factory.create(provideAnalyticsRepositoryProvider, provideLocationsRepositoryProvider, provideSubscriptionRepositoryProvider);
    this.subscriptionViewModelProvider = SubscriptionViewModel_Factory.create(provideAnalyticsRepositoryProvider, provideSubscriptionRepositoryProvider, buySubscriptionUseCaseProvider);
    // The 7 is the expected entry count used to size the map, matching the seven put calls. The
    // raw (Provider) casts let each typed provider be stored as Provider<ViewModel>. Adding a view
    // model means assigning its provider above and adding another put.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7)
        .put(SplashViewModel.class, (Provider) splashViewModelProvider)
        .put(OnboardingViewModel.class, (Provider) onboardingViewModelProvider)
        .put(MainViewModel.class, (Provider) mainViewModelProvider)
        .put(AppActivityViewModel.class, (Provider) appActivityViewModelProvider)
        .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
        .put(LocationsViewModel.class, (Provider) locationsViewModelProvider)
        .put(SubscriptionViewModel.class, (Provider) subscriptionViewModelProvider)
        .build();
    // Built last because it needs the finished map provider. Cached, so the app uses one
    // ViewModelFactory per component.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Returns the cached factory, so each call gives the same object.
  @Override
  public ViewModelProvider.Factory provideViewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  // Like most accessors here, this returns a cached binding, so repeated calls yield the same
  // instance. provideAppViewModel is the exception.
  @Override
  public AppRouter provideAppRouter() {
    return provideAppRouterProvider.get();
  }

  @Override
  public SchedulersProvider provideSchedulersProvider() {
    return provideSchedulersProvider.get();
  }

  // Calls new directly instead of using appActivityViewModelProvider, so each call gives a new
  // view model. Its three dependencies are still the cached instances shared with the map entry.
  @Override
  public AppActivityViewModel provideAppViewModel() {
    return new AppActivityViewModel(provideFirebaseManagerProvider.get(), provideSubscriptionRepositoryProvider.get(), provideNotificationsManagerProvider.get());
  }

  @Override
  public NavigatorHolder provideNavigatorHolder() {
    return provideAppNavigatorHolderProvider.get();
  }

  @Override
  public UserDataProvider provideUserDataProvider() {
    return provideUserDataProvider.get();
  }

  @Override
  public FirebaseManager provideFirebaseManager() {
    return provideFirebaseManagerProvider.get();
  }

  @Override
  public SubscriptionRepository provideSubscriptionRepository() {
    return provideSubscriptionRepositoryProvider.get();
  }

  // Holds only the Context. The modules cannot be set and are created new in build().
  private static final class Builder implements AppComponent.Builder {
    private Context setContext;

    /**
     * checkNotNull throws NullPointerException on a null Context, so the failure shows up here
     * rather than later inside the graph. Returns this for chaining.
     */
    @Override
    public DaggerAppComponent.Builder setContext(Context setContext) {
      this.setContext = Preconditions.checkNotNull(setContext);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if setContext was never called.
      Preconditions.checkBuilderRequirement(setContext, Context.class);
      // Each build() makes new module instances and a new component, so two components never share
      // cached objects.
      return new DaggerAppComponent(new SchedulerModule(), new NavigationModule(), new AnalyticsModule(), new RepositoriesModule(), new NetworkModule(), new StorageModule(), setContext);
    }
  }
}
