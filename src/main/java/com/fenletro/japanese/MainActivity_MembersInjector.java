/*
 * Fills MainActivity's ad manager, preferences and remote-config fields. Construction stores one
 * Provider per field. injectMembers draws a value from each provider and passes it to a static
 * setter that writes the field directly, so these fields cannot be private. create is a thin
 * factory that calls the constructor with the same three providers in the same order.
 */
package com.fenletro.japanese;

import com.fenletro.japanese.ads.AdManager;
import com.fenletro.japanese.ads.GithubAdsRemoteConfig;
import com.fenletro.japanese.core.common.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AdManager> adManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<GithubAdsRemoteConfig> githubAdsRemoteConfigProvider;

  public MainActivity_MembersInjector(Provider<AdManager> adManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<GithubAdsRemoteConfig> githubAdsRemoteConfigProvider) {
    this.adManagerProvider = adManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.githubAdsRemoteConfigProvider = githubAdsRemoteConfigProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AdManager> adManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<GithubAdsRemoteConfig> githubAdsRemoteConfigProvider) {
    return new MainActivity_MembersInjector(adManagerProvider, appPreferencesProvider, githubAdsRemoteConfigProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The providers are read in field order, ad manager first. Each call to injectMembers asks
    // every provider again rather than keeping earlier values.
    injectAdManager(instance, adManagerProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectGithubAdsRemoteConfig(instance, githubAdsRemoteConfigProvider.get());
  }

  /**
   * The static setters let a caller assign a known value without a Provider. They do no null
   * check, so passing null leaves the field null.
   */
  public static void injectAdManager(MainActivity instance, AdManager adManager) {
    instance.adManager = adManager;
  }

  public static void injectAppPreferences(MainActivity instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectGithubAdsRemoteConfig(MainActivity instance,
      GithubAdsRemoteConfig githubAdsRemoteConfig) {
    instance.githubAdsRemoteConfig = githubAdsRemoteConfig;
  }
}
