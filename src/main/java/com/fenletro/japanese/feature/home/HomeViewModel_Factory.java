/*
 * Builds HomeViewModel instances from eleven providers: eight DAOs, the app preferences, the
 * achievement engine and the migrated-bundles repository. The constructor only stores the
 * providers. get() resolves each one in turn and passes the results to newInstance, which calls
 * the HomeViewModel constructor. create is a static alias for the constructor, and newInstance can
 * be called directly when all eleven dependencies are already available.
 */
package com.fenletro.japanese.feature.home;

import com.fenletro.japanese.core.common.achievements.AchievementEngine;
import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository;
import com.fenletro.japanese.core.common.preferences.AppPreferences;
import com.fenletro.japanese.core.database.dao.DailyQuestDao;
import com.fenletro.japanese.core.database.dao.LessonDao;
import com.fenletro.japanese.core.database.dao.LessonMasteryDao;
import com.fenletro.japanese.core.database.dao.ReviewCardDao;
import com.fenletro.japanese.core.database.dao.SkillNodeDao;
import com.fenletro.japanese.core.database.dao.TutorMemoryDao;
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao;
import com.fenletro.japanese.core.database.dao.WordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  // Each field keeps a provider rather than the dependency itself. Nothing is resolved at
  // construction time, and every get() call resolves all eleven again, so one factory can build
  // many view models.
  private final Provider<SkillNodeDao> skillNodeDaoProvider;

  private final Provider<LessonDao> lessonDaoProvider;

  private final Provider<DailyQuestDao> dailyQuestDaoProvider;

  private final Provider<UserLearningProfileDao> profileDaoProvider;

  private final Provider<ReviewCardDao> reviewCardDaoProvider;

  private final Provider<LessonMasteryDao> masteryDaoProvider;

  private final Provider<TutorMemoryDao> tutorMemoryDaoProvider;

  private final Provider<WordDao> wordDaoProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<AchievementEngine> achievementEngineProvider;

  private final Provider<MigratedBundlesRepository> migratedBundlesProvider;

  // The parameter order matches the order newInstance and the HomeViewModel constructor expect.
  // Every parameter has a distinct Provider type, so passing two of them in swapped positions
  // fails to compile rather than silently crossing dependencies.
  public HomeViewModel_Factory(Provider<SkillNodeDao> skillNodeDaoProvider,
      Provider<LessonDao> lessonDaoProvider, Provider<DailyQuestDao> dailyQuestDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider,
      Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<LessonMasteryDao> masteryDaoProvider,
      Provider<TutorMemoryDao> tutorMemoryDaoProvider, Provider<WordDao> wordDaoProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AchievementEngine> achievementEngineProvider,
      Provider<MigratedBundlesRepository> migratedBundlesProvider) {
    this.skillNodeDaoProvider = skillNodeDaoProvider;
    this.lessonDaoProvider = lessonDaoProvider;
    this.dailyQuestDaoProvider = dailyQuestDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.reviewCardDaoProvider = reviewCardDaoProvider;
    this.masteryDaoProvider = masteryDaoProvider;
    this.tutorMemoryDaoProvider = tutorMemoryDaoProvider;
    this.wordDaoProvider = wordDaoProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.achievementEngineProvider = achievementEngineProvider;
    this.migratedBundlesProvider = migratedBundlesProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates these arguments left to right, so skillNodeDao is resolved first and
    // migratedBundles last. If any provider throws, the ones after it are not called and no view
    // model is created.
    return newInstance(skillNodeDaoProvider.get(), lessonDaoProvider.get(), dailyQuestDaoProvider.get(), profileDaoProvider.get(), reviewCardDaoProvider.get(), masteryDaoProvider.get(), tutorMemoryDaoProvider.get(), wordDaoProvider.get(), appPreferencesProvider.get(), achievementEngineProvider.get(), migratedBundlesProvider.get());
  }

  // Static entry point that does exactly what the constructor does with the same eleven providers.
  public static HomeViewModel_Factory create(Provider<SkillNodeDao> skillNodeDaoProvider,
      Provider<LessonDao> lessonDaoProvider, Provider<DailyQuestDao> dailyQuestDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider,
      Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<LessonMasteryDao> masteryDaoProvider,
      Provider<TutorMemoryDao> tutorMemoryDaoProvider, Provider<WordDao> wordDaoProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AchievementEngine> achievementEngineProvider,
      Provider<MigratedBundlesRepository> migratedBundlesProvider) {
    return new HomeViewModel_Factory(skillNodeDaoProvider, lessonDaoProvider, dailyQuestDaoProvider, profileDaoProvider, reviewCardDaoProvider, masteryDaoProvider, tutorMemoryDaoProvider, wordDaoProvider, appPreferencesProvider, achievementEngineProvider, migratedBundlesProvider);
  }

  // Takes ready dependencies instead of providers, so a caller already holding all eleven
  // instances can build a HomeViewModel without any provider; each call creates a new object.
  public static HomeViewModel newInstance(SkillNodeDao skillNodeDao, LessonDao lessonDao,
      DailyQuestDao dailyQuestDao, UserLearningProfileDao profileDao,
      ReviewCardDao reviewCardDao, LessonMasteryDao masteryDao,
      TutorMemoryDao tutorMemoryDao, WordDao wordDao, AppPreferences appPreferences,
      AchievementEngine achievementEngine, MigratedBundlesRepository migratedBundles) {
    return new HomeViewModel(skillNodeDao, lessonDao, dailyQuestDao, profileDao, reviewCardDao, masteryDao, tutorMemoryDao, wordDao, appPreferences, achievementEngine, migratedBundles);
  }
}
