/*
 * Supplies GithubAdsRemoteConfig objects to Dagger by reading a Context from the stored provider
 * and passing it to the constructor; each get call builds a new object.
 */
package com.fenletro.japanese.ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GithubAdsRemoteConfig_Factory implements Factory<GithubAdsRemoteConfig> {
  private final Provider<Context> contextProvider;

  public GithubAdsRemoteConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GithubAdsRemoteConfig get() {
    return newInstance(contextProvider.get());
  }

  /**
   * create only wraps the provider, so no Context is read until get runs.
   */
  public static GithubAdsRemoteConfig_Factory create(Provider<Context> contextProvider) {
    return new GithubAdsRemoteConfig_Factory(contextProvider);
  }

  public static GithubAdsRemoteConfig newInstance(Context context) {
    return new GithubAdsRemoteConfig(context);
  }
}
