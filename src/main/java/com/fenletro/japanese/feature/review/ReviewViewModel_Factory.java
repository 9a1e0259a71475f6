package com.fenletro.japanese.feature.review;

import com.fenletro.japanese.core.common.achievements.AchievementEngine;
import com.fenletro.japanese.core.common.personalization.PersonalizationEngine;
import com.fenletro.japanese.core.common.preferences.AppPreferences;
import com.fenletro.japanese.core.database.dao.DailyQuestDao;
import com.fenletro.japanese.core.database.dao.ReviewCardDao;
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao;
import com.fenletro.japanese.core.database.dao.WordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies ReviewViewModel with seven dependencies. The factory keeps no instance, so every get()
 * builds a new view model and asks each provider again.
 */
public final class ReviewViewModel_Factory implements Factory<ReviewViewModel> {
  private final Provider<PersonalizationEngine> engineProvider;

  private final Provider<ReviewCardDao> reviewDaoProvider;

  private final Provider<UserLearningProfileDao> profileDaoProvider;

  private final Provider<WordDao> wordDaoProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<AchievementEngine> achievementEngineProvider;

  private final Provider<DailyQuestDao> dailyQuestDaoProvider;

  public ReviewViewModel_Factory(Provider<PersonalizationEngine> engineProvider,
      Provider<ReviewCardDao> reviewDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider, Provider<WordDao> wordDaoProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AchievementEngine> achievementEngineProvider,
      Provider<DailyQuestDao> dailyQuestDaoProvider) {
    this.engineProvider = engineProvider;
    this.reviewDaoProvider = reviewDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.wordDaoProvider = wordDaoProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.achievementEngineProvider = achievementEngineProvider;
    this.dailyQuestDaoProvider = dailyQuestDaoProvider;
  }

  @Override
  public ReviewViewModel get() {
    // Arguments follow the constructor's order: engine, review DAO, profile DAO, word DAO,
    // preferences, achievements, quests. All seven types differ, so a reordering fails to compile instead of
    // passing the wrong object.
    return newInstance(engineProvider.get(), reviewDaoProvider.get(), profileDaoProvider.get(), wordDaoProvider.get(), appPreferencesProvider.get(), achievementEngineProvider.get(), dailyQuestDaoProvider.get());
  }

  public static ReviewViewModel_Factory create(Provider<PersonalizationEngine> engineProvider,
      Provider<ReviewCardDao> reviewDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider, Provider<WordDao> wordDaoProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AchievementEngine> achievementEngineProvider,
      Provider<DailyQuestDao> dailyQuestDaoProvider) {
    return new ReviewViewModel_Factory(engineProvider, reviewDaoProvider, profileDaoProvider, wordDaoProvider, appPreferencesProvider, achievementEngineProvider, dailyQuestDaoProvider);
  }

  /**
   * Static entry for callers that already hold all seven dependencies. It skips the providers
   * entirely.
   */
  public static ReviewViewModel newInstance(PersonalizationEngine engine,
      ReviewCardDao reviewDao, UserLearningProfileDao profileDao, WordDao wordDao,
      AppPreferences appPreferences, AchievementEngine achievementEngine, DailyQuestDao dailyQuestDao) {
    return new ReviewViewModel(engine, reviewDao, profileDao, wordDao, appPreferences, achievementEngine, dailyQuestDao);
  }
}
