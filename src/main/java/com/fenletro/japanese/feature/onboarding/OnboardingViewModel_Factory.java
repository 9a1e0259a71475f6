/*
 * Builds OnboardingViewModel from a single AppPreferences provider. create() wraps the provider in
 * a new factory, and each get() reads the provider again and passes the result to newInstance(),
 * so the factory holds no view model between calls.
 */
package com.fenletro.japanese.feature.onboarding;

import com.fenletro.japanese.core.common.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public OnboardingViewModel_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(appPreferencesProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new OnboardingViewModel_Factory(appPreferencesProvider);
  }

  public static OnboardingViewModel newInstance(AppPreferences appPreferences) {
    return new OnboardingViewModel(appPreferences);
  }
}
