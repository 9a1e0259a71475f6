package com.fenletro.japanese.core.database.di;

import com.fenletro.japanese.core.database.AppDatabase;
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. Each call asks the
 * one AppDatabase for its UserLearningProfileDao.
 */
public final class DatabaseModule_ProvideUserLearningProfileDaoFactory implements Factory<UserLearningProfileDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideUserLearningProfileDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserLearningProfileDao get() {
    return provideUserLearningProfileDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideUserLearningProfileDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideUserLearningProfileDaoFactory(dbProvider);
  }

  public static UserLearningProfileDao provideUserLearningProfileDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserLearningProfileDao(db));
  }
}
