package com.fenletro.japanese.core.database.di;

import com.fenletro.japanese.core.database.AppDatabase;
import com.fenletro.japanese.core.database.dao.TutorMemoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. Each call asks the
 * one AppDatabase for its TutorMemoryDao.
 */
public final class DatabaseModule_ProvideTutorMemoryDaoFactory implements Factory<TutorMemoryDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideTutorMemoryDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TutorMemoryDao get() {
    return provideTutorMemoryDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideTutorMemoryDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideTutorMemoryDaoFactory(dbProvider);
  }

  public static TutorMemoryDao provideTutorMemoryDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTutorMemoryDao(db));
  }
}
