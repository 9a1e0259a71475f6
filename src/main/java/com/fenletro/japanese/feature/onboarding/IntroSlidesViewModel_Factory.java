/*
 * Builds IntroSlidesViewModel from a single AppPreferences provider. create() wraps the provider
 * in a new factory, and every get() reads the provider again and passes the value to
 * newInstance(), so the factory keeps no view model between calls.
 */
package com.fenletro.japanese.feature.onboarding;

import com.fenletro.japanese.core.common.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroSlidesViewModel_Factory implements Factory<IntroSlidesViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public IntroSlidesViewModel_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public IntroSlidesViewModel get() {
    return newInstance(appPreferencesProvider.get());
  }

  public static IntroSlidesViewModel_Factory create(Provider<AppPreferences> appPreferencesProvider) {
    return new IntroSlidesViewModel_Factory(appPreferencesProvider);
  }

  public static IntroSlidesViewModel newInstance(AppPreferences appPreferences) {
    return new IntroSlidesViewModel(appPreferences);
  }
}
