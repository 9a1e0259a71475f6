/*
 * Builds AdManager objects for Dagger. The factory keeps three providers, and on each get call it
 * takes a Context, an AppPreferences and a GithubAdsRemoteConfig from them. It hands them to the
 * AdManager constructor in that order through newInstance.
 */
package com.fenletro.japanese.ads;

import android.content.Context;

import com.fenletro.japanese.core.common.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdManager_Factory implements Factory<AdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<GithubAdsRemoteConfig> remoteAdsProvider;

  public AdManager_Factory(Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<GithubAdsRemoteConfig> remoteAdsProvider) {
    this.contextProvider = contextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.remoteAdsProvider = remoteAdsProvider;
  }

  @Override
  public AdManager get() {
    // Each call asks every provider again and builds a new AdManager, so the three dependencies
    // are fetched fresh each time.
    return newInstance(contextProvider.get(), appPreferencesProvider.get(), remoteAdsProvider.get());
  }

  public static AdManager_Factory create(Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<GithubAdsRemoteConfig> remoteAdsProvider) {
    return new AdManager_Factory(contextProvider, appPreferencesProvider, remoteAdsProvider);
  }

  /**
   * Can be called directly with ready-made arguments, bypassing the providers.
   */
  public static AdManager newInstance(Context context, AppPreferences appPreferences,
      GithubAdsRemoteConfig remoteAds) {
    return new AdManager(context, appPreferences, remoteAds);
  }
}
