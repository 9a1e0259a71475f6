/*
 * Supplies LessonDao to Dagger: each get() pulls an AppDatabase from the injected provider and
 * hands it to DatabaseModule.provideLessonDao. The static provideLessonDao runs the same step for
 * a caller that already holds a database and needs no factory.
 */
package com.fenletro.japanese.core.database.di;

import com.fenletro.japanese.core.database.AppDatabase;
import com.fenletro.japanese.core.database.dao.LessonDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. Each call asks the
 * one AppDatabase for its LessonDao.
 */
public final class DatabaseModule_ProvideLessonDaoFactory implements Factory<LessonDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideLessonDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LessonDao get() {
    return provideLessonDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideLessonDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideLessonDaoFactory(dbProvider);
  }

  public static LessonDao provideLessonDao(AppDatabase db) {
    // A null from the module stops injection here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLessonDao(db));
  }
}
