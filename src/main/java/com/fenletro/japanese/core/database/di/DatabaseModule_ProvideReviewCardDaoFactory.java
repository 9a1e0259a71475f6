package com.fenletro.japanese.core.database.di;

import com.fenletro.japanese.core.database.AppDatabase;
import com.fenletro.japanese.core.database.dao.ReviewCardDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. Each call asks the
 * one AppDatabase for its ReviewCardDao.
 */
public final class DatabaseModule_ProvideReviewCardDaoFactory implements Factory<ReviewCardDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideReviewCardDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ReviewCardDao get() {
    return provideReviewCardDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideReviewCardDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideReviewCardDaoFactory(dbProvider);
  }

  public static ReviewCardDao provideReviewCardDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideReviewCardDao(db));
  }
}
