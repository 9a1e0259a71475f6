/*
 * Builds MiniGamesViewModel for Dagger from a stored AppPreferences provider. get() fetches the
 * preferences and forwards them to newInstance, which calls the constructor directly.
 */
package com.fenletro.japanese.feature.review;

import com.fenletro.japanese.core.common.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiniGamesViewModel_Factory implements Factory<MiniGamesViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public MiniGamesViewModel_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public MiniGamesViewModel get() {
    // The provider is queried on every call, so each get() makes a new view model using whatever
    // preferences instance the provider returns at that moment.
    return newInstance(appPreferencesProvider.get());
  }

  public static MiniGamesViewModel_Factory create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new MiniGamesViewModel_Factory(appPreferencesProvider);
  }

  public static MiniGamesViewModel newInstance(AppPreferences appPreferences) {
    return new MiniGamesViewModel(appPreferences);
  }
}
