/*
 * Builds FreePersonalizationEngine objects for Dagger from three providers: a ReviewCardDao, a
 * UserLearningProfileDao and a PronunciationScorer. get reads all three when it is called and
 * passes them to newInstance, so each call yields a new engine with freshly provided dependencies.
 */
package com.fenletro.japanese.core.common.personalization;

import com.fenletro.japanese.core.database.dao.ReviewCardDao;
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao;
import com.fenletro.japanese.core.domain.scorer.PronunciationScorer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreePersonalizationEngine_Factory implements Factory<FreePersonalizationEngine> {
  private final Provider<ReviewCardDao> reviewCardDaoProvider;

  private final Provider<UserLearningProfileDao> profileDaoProvider;

  private final Provider<PronunciationScorer> scorerProvider;

  public FreePersonalizationEngine_Factory(Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider,
      Provider<PronunciationScorer> scorerProvider) {
    this.reviewCardDaoProvider = reviewCardDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.scorerProvider = scorerProvider;
  }

  @Override
  public FreePersonalizationEngine get() {
    // The providers are read left to right; if one of them throws, no engine is built and the
    // exception goes to the caller.
    return newInstance(reviewCardDaoProvider.get(), profileDaoProvider.get(), scorerProvider.get());
  }

  public static FreePersonalizationEngine_Factory create(
      Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<UserLearningProfileDao> profileDaoProvider,
      Provider<PronunciationScorer> scorerProvider) {
    return new FreePersonalizationEngine_Factory(reviewCardDaoProvider, profileDaoProvider, scorerProvider);
  }

  /**
   * Argument order matches the engine constructor: the review card DAO, then the profile DAO, then
   * the scorer; swapping the two DAOs would not compile because their types differ.
   */
  public static FreePersonalizationEngine newInstance(ReviewCardDao reviewCardDao,
      UserLearningProfileDao profileDao, PronunciationScorer scorer) {
    return new FreePersonalizationEngine(reviewCardDao, profileDao, scorer);
  }
}
