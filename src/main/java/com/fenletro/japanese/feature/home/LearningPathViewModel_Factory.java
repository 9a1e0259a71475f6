/*
 * Builds LearningPathViewModel instances from providers of the lesson DAO, the mastery DAO, the
 * app preferences and the daily-quest DAO. get() resolves them and forwards the results to
 * newInstance, which calls the constructor. create is a static alias for the constructor.
 */
package com.fenletro.japanese.feature.home;

import com.fenletro.japanese.core.common.preferences.AppPreferences;
import com.fenletro.japanese.core.database.dao.DailyQuestDao;
import com.fenletro.japanese.core.database.dao.LessonDao;
import com.fenletro.japanese.core.database.dao.LessonMasteryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LearningPathViewModel_Factory implements Factory<LearningPathViewModel> {
  // Only providers are stored, so each get() resolves fresh dependencies and returns a new view
  // model.
  private final Provider<LessonDao> lessonDaoProvider;

  private final Provider<LessonMasteryDao> masteryDaoProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<DailyQuestDao> dailyQuestDaoProvider;

  public LearningPathViewModel_Factory(Provider<LessonDao> lessonDaoProvider,
      Provider<LessonMasteryDao> masteryDaoProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DailyQuestDao> dailyQuestDaoProvider) {
    this.lessonDaoProvider = lessonDaoProvider;
    this.masteryDaoProvider = masteryDaoProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.dailyQuestDaoProvider = dailyQuestDaoProvider;
  }

  @Override
  public LearningPathViewModel get() {
    // Arguments are resolved left to right. appPreferences comes third, before dailyQuestDao,
    // matching the order newInstance and the constructor expect rather than the order of the
    // imports.
    return newInstance(lessonDaoProvider.get(), masteryDaoProvider.get(), appPreferencesProvider.get(), dailyQuestDaoProvider.get());
  }

  public static LearningPathViewModel_Factory create(Provider<LessonDao> lessonDaoProvider,
      Provider<LessonMasteryDao> masteryDaoProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DailyQuestDao> dailyQuestDaoProvider) {
    return new LearningPathViewModel_Factory(lessonDaoProvider, masteryDaoProvider, appPreferencesProvider, dailyQuestDaoProvider);
  }

  // Usable without any provider when all four dependencies are already at hand.
  public static LearningPathViewModel newInstance(LessonDao lessonDao,
      LessonMasteryDao masteryDao, AppPreferences appPreferences, DailyQuestDao dailyQuestDao) {
    return new LearningPathViewModel(lessonDao, masteryDao, appPreferences, dailyQuestDao);
  }
}
