package com.fenletro.japanese.core.database.di;

import com.fenletro.japanese.core.database.AppDatabase;
import com.fenletro.japanese.core.database.dao.WordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. Each call asks the
 * one AppDatabase for its WordDao.
 */
public final class DatabaseModule_ProvideWordDaoFactory implements Factory<WordDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideWordDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public WordDao get() {
    return provideWordDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideWordDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideWordDaoFactory(dbProvider);
  }

  public static WordDao provideWordDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideWordDao(db));
  }
}
