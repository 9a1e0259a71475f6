/*
 * Builds LessonViewModel objects from eleven providers held by the factory: the achievement and
 * personalization engines, six DAOs, app preferences, tutor memory and a SavedStateHandle.
 * create() wraps the providers in a new factory. Each get() asks every provider for a value and
 * passes the results to newInstance(), which calls the view model constructor. Nothing is cached
 * between calls, so each get() yields a separate LessonViewModel.
 */
package com.fenletro.japanese.feature.learn;

import androidx.lifecycle.SavedStateHandle;

import com.fenletro.japanese.core.common.achievements.AchievementEngine;
import com.fenletro.japanese.core.common.personalization.PersonalizationEngine;
import com.fenletro.japanese.core.common.preferences.AppPreferences;
import com.fenletro.japanese.core.common.tutor.TutorMemoryRepository;
import com.fenletro.japanese.core.database.dao.DailyQuestDao;
import com.fenletro.japanese.core.database.dao.LessonDao;
import com.fenletro.japanese.core.database.dao.LessonMasteryDao;
import com.fenletro.japanese.core.database.dao.ReviewCardDao;
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao;
import com.fenletro.japanese.core.database.dao.WordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonViewModel_Factory implements Factory<LessonViewModel> {
  /**
   * Providers are kept instead of their values, so dependencies are resolved at each get() and not
   * when the factory is built.
   */
  private final Provider<AchievementEngine> achievementEngineProvider;

  private final Provider<PersonalizationEngine> personalizationProvider;

  private final Provider<WordDao> wordDaoProvider;

  private final Provider<ReviewCardDao> reviewCardDaoProvider;

  private final Provider<UserLearningProfileDao> profileDaoProvider;

  private final Provider<LessonDao> lessonDaoProvider;

  private final Provider<LessonMasteryDao> masteryDaoProvider;

  private final Provider<DailyQuestDao> dailyQuestDaoProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<TutorMemoryRepository> tutorMemoryProvider;

  /**
   * The SavedStateHandle arrives through a provider like the rest, so each view model gets
   * whatever handle that provider returns at the time of get().
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores the providers exactly as given; a null provider is not caught here and only throws a
   * NullPointerException later, when get() dereferences it.
   */
  public LessonViewModel_Factory(Provider<AchievementEngine> achievementEngineProvider,
      Provider<PersonalizationEngine> personalizationProvider, Provider<WordDao> wordDaoProvider,
      Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider, Provider<LessonDao> lessonDaoProvider,
      Provider<LessonMasteryDao> masteryDaoProvider,
      Provider<DailyQuestDao> dailyQuestDaoProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<TutorMemoryRepository> tutorMemoryProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.achievementEngineProvider = achievementEngineProvider;
    this.personalizationProvider = personalizationProvider;
    this.wordDaoProvider = wordDaoProvider;
    this.reviewCardDaoProvider = reviewCardDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.lessonDaoProvider = lessonDaoProvider;
    this.masteryDaoProvider = masteryDaoProvider;
    this.dailyQuestDaoProvider = dailyQuestDaoProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.tutorMemoryProvider = tutorMemoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LessonViewModel get() {
    // Calls each provider once per invocation, in parameter order, from the achievement engine
    // first to the SavedStateHandle last, and hands the results straight to newInstance().
    return newInstance(achievementEngineProvider.get(), personalizationProvider.get(), wordDaoProvider.get(), reviewCardDaoProvider.get(), profileDaoProvider.get(), lessonDaoProvider.get(), masteryDaoProvider.get(), dailyQuestDaoProvider.get(), appPreferencesProvider.get(), tutorMemoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Returns a fresh factory on every call because the providers differ per caller; adding a
   * dependency means changing this signature, the constructor, the fields, get() and newInstance()
   * together.
   */
  public static LessonViewModel_Factory create(
      Provider<AchievementEngine> achievementEngineProvider,
      Provider<PersonalizationEngine> personalizationProvider, Provider<WordDao> wordDaoProvider,
      Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider, Provider<LessonDao> lessonDaoProvider,
      Provider<LessonMasteryDao> masteryDaoProvider,
      Provider<DailyQuestDao> dailyQuestDaoProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<TutorMemoryRepository> tutorMemoryProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LessonViewModel_Factory(achievementEngineProvider, personalizationProvider, wordDaoProvider, reviewCardDaoProvider, profileDaoProvider, lessonDaoProvider, masteryDaoProvider, dailyQuestDaoProvider, appPreferencesProvider, tutorMemoryProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold the values build a LessonViewModel directly, bypassing the
   * providers; the arguments reach the constructor in the order they arrive.
   */
  public static LessonViewModel newInstance(AchievementEngine achievementEngine,
      PersonalizationEngine personalizationEngine, WordDao wordDao, ReviewCardDao reviewCardDao,
      UserLearningProfileDao profileDao, LessonDao lessonDao, LessonMasteryDao masteryDao,
      DailyQuestDao dailyQuestDao, AppPreferences appPreferences,
      TutorMemoryRepository tutorMemory, SavedStateHandle savedStateHandle) {
    return new LessonViewModel(achievementEngine, personalizationEngine, wordDao, reviewCardDao, profileDao, lessonDao, masteryDao, dailyQuestDao, appPreferences, tutorMemory, savedStateHandle);
  }
}
