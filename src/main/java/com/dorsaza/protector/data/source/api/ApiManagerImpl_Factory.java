/*
 * Builds ApiManagerImpl objects for Dagger from an OkHttpClient and a Gson supplied through
 * providers. get() asks both providers on each call and passes the results to newInstance, which
 * constructs a new manager. create and newInstance are static, so callers can either wire up a
 * factory or build a manager directly from objects they already hold.
 */
package com.dorsaza.protector.data.source.api;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiManagerImpl_Factory implements Factory<ApiManagerImpl> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiManagerImpl_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiManagerImpl get() {
    return newInstance(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ApiManagerImpl_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new ApiManagerImpl_Factory(okHttpClientProvider, gsonProvider);
  }

  public static ApiManagerImpl newInstance(OkHttpClient okHttpClient, Gson gson) {
    return new ApiManagerImpl(okHttpClient, gson);
  }
}
