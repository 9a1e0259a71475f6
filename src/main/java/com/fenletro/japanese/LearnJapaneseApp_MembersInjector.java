/*
 * Fills the two injectable fields of LearnJapaneseApp. Construction stores one Provider per field.
 * injectMembers then draws a value from each provider and passes it to a static setter that writes
 * the field directly, so these fields cannot be private.
 */
package com.fenletro.japanese;

import com.fenletro.japanese.ads.GithubAdsRemoteConfig;
import com.fenletro.japanese.core.common.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LearnJapaneseApp_MembersInjector implements MembersInjector<LearnJapaneseApp> {
  private final Provider<GithubAdsRemoteConfig> githubAdsRemoteConfigProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public LearnJapaneseApp_MembersInjector(
      Provider<GithubAdsRemoteConfig> githubAdsRemoteConfigProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.githubAdsRemoteConfigProvider = githubAdsRemoteConfigProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<LearnJapaneseApp> create(
      Provider<GithubAdsRemoteConfig> githubAdsRemoteConfigProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new LearnJapaneseApp_MembersInjector(githubAdsRemoteConfigProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(LearnJapaneseApp instance) {
    // The remote config is set before the preferences. Each call to injectMembers asks both
    // providers again instead of reusing values from an earlier call.
    injectGithubAdsRemoteConfig(instance, githubAdsRemoteConfigProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  /**
   * The static setters let a caller assign a known value without a Provider. They do no null
   * check, so a null argument leaves the field null.
   */
  public static void injectGithubAdsRemoteConfig(LearnJapaneseApp instance,
      GithubAdsRemoteConfig githubAdsRemoteConfig) {
    instance.githubAdsRemoteConfig = githubAdsRemoteConfig;
  }

  public static void injectAppPreferences(LearnJapaneseApp instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
