/*
 * Supplies LessonMasteryDao to Dagger: get() takes an AppDatabase from the injected provider and
 * passes it to DatabaseModule.provideLessonMasteryDao. Because the provider is asked again on each
 * call, the factory holds only the provider and never a database or DAO of its own.
 */
package com.fenletro.japanese.core.database.di;

import com.fenletro.japanese.core.database.AppDatabase;
import com.fenletro.japanese.core.database.dao.LessonMasteryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. Each call asks the
 * one AppDatabase for its LessonMasteryDao.
 */
public final class DatabaseModule_ProvideLessonMasteryDaoFactory implements Factory<LessonMasteryDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideLessonMasteryDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LessonMasteryDao get() {
    return provideLessonMasteryDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideLessonMasteryDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideLessonMasteryDaoFactory(dbProvider);
  }

  public static LessonMasteryDao provideLessonMasteryDao(AppDatabase db) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so no
    // null DAO is ever injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLessonMasteryDao(db));
  }
}
