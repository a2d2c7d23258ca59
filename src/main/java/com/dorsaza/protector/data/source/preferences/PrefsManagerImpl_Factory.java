/*
 * Builds PrefsManagerImpl objects from SharedPreferences and a Gson, each fetched from its own
 * Provider. get() resolves both at call time and passes them to newInstance, so each call creates
 * a new manager. Whether the SharedPreferences and Gson it receives are shared depends on the
 * providers it was given.
 */
package com.dorsaza.protector.data.source.preferences;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsManagerImpl_Factory implements Factory<PrefsManagerImpl> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public PrefsManagerImpl_Factory(Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PrefsManagerImpl get() {
    return newInstance(prefsProvider.get(), gsonProvider.get());
  }

  public static PrefsManagerImpl_Factory create(Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    return new PrefsManagerImpl_Factory(prefsProvider, gsonProvider);
  }

  public static PrefsManagerImpl newInstance(SharedPreferences prefs, Gson gson) {
    return new PrefsManagerImpl(prefs, gson);
  }
}
