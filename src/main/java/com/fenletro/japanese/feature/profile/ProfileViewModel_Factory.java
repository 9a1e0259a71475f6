/*
 * Builds ProfileViewModel from five providers: the achievement, learning-profile and review-card
 * DAOs, app preferences and the premium API service. create() wraps them in a new factory, and
 * every get() resolves all five afresh and hands them to newInstance(), which calls the view model
 * constructor. No instance is cached, so each get() returns a separate view model.
 */
package com.fenletro.japanese.feature.profile;

import com.fenletro.japanese.core.common.personalization.PremiumApiService;
import com.fenletro.japanese.core.common.preferences.AppPreferences;
import com.fenletro.japanese.core.database.dao.AchievementDao;
import com.fenletro.japanese.core.database.dao.ReviewCardDao;
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AchievementDao> achievementDaoProvider;

  private final Provider<UserLearningProfileDao> profileDaoProvider;

  private final Provider<ReviewCardDao> reviewCardDaoProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<PremiumApiService> premiumApiProvider;

  public ProfileViewModel_Factory(Provider<AchievementDao> achievementDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider,
      Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<PremiumApiService> premiumApiProvider) {
    this.achievementDaoProvider = achievementDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.reviewCardDaoProvider = reviewCardDaoProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.premiumApiProvider = premiumApiProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Each provider is asked once per call, in parameter order, and the arguments must match
    // newInstance() position for position.
    return newInstance(achievementDaoProvider.get(), profileDaoProvider.get(), reviewCardDaoProvider.get(), appPreferencesProvider.get(), premiumApiProvider.get());
  }

  /**
   * Returns a new factory on every call, since each caller passes its own providers.
   */
  public static ProfileViewModel_Factory create(Provider<AchievementDao> achievementDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider,
      Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<PremiumApiService> premiumApiProvider) {
    return new ProfileViewModel_Factory(achievementDaoProvider, profileDaoProvider, reviewCardDaoProvider, appPreferencesProvider, premiumApiProvider);
  }

  /**
   * Builds the view model directly from ready values, without the providers, and passes them to
   * the constructor unchanged.
   */
  public static ProfileViewModel newInstance(AchievementDao achievementDao,
      UserLearningProfileDao profileDao, ReviewCardDao reviewCardDao,
      AppPreferences appPreferences, PremiumApiService premiumApi) {
    return new ProfileViewModel(achievementDao, profileDao, reviewCardDao, appPreferences, premiumApi);
  }
}
