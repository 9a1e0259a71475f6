/*
 * Builds ListeningQuizViewModel for Dagger from two DAO providers. The constructor stores the
 * providers, and each get() asks both for their current instances and passes them to newInstance.
 * The factory caches no view model, so repeated get() calls return separate objects.
 */
package com.fenletro.japanese.feature.review;

import com.fenletro.japanese.core.database.dao.ReviewCardDao;
import com.fenletro.japanese.core.database.dao.WordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListeningQuizViewModel_Factory implements Factory<ListeningQuizViewModel> {
  private final Provider<ReviewCardDao> reviewCardDaoProvider;

  private final Provider<WordDao> wordDaoProvider;

  public ListeningQuizViewModel_Factory(Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<WordDao> wordDaoProvider) {
    this.reviewCardDaoProvider = reviewCardDaoProvider;
    this.wordDaoProvider = wordDaoProvider;
  }

  @Override
  public ListeningQuizViewModel get() {
    // The review card DAO goes first and the word DAO second, which matches the view model
    // constructor's parameter order.
    return newInstance(reviewCardDaoProvider.get(), wordDaoProvider.get());
  }

  public static ListeningQuizViewModel_Factory create(
      Provider<ReviewCardDao> reviewCardDaoProvider, Provider<WordDao> wordDaoProvider) {
    return new ListeningQuizViewModel_Factory(reviewCardDaoProvider, wordDaoProvider);
  }

  public static ListeningQuizViewModel newInstance(ReviewCardDao reviewCardDao, WordDao wordDao) {
    return new ListeningQuizViewModel(reviewCardDao, wordDao);
  }
}
