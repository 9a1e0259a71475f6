/*
 * Supplies DailyQuestDao to Dagger: get() takes an AppDatabase from the injected provider and
 * passes it to DatabaseModule.provideDailyQuestDao. The static create and provideDailyQuestDao let
 * a component either keep a factory or call the module directly with a database it already holds.
 */
package com.fenletro.japanese.core.database.di;

import com.fenletro.japanese.core.database.AppDatabase;
import com.fenletro.japanese.core.database.dao.DailyQuestDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. Each call asks the
 * one AppDatabase for its DailyQuestDao.
 */
public final class DatabaseModule_ProvideDailyQuestDaoFactory implements Factory<DailyQuestDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideDailyQuestDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DailyQuestDao get() {
    return provideDailyQuestDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideDailyQuestDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideDailyQuestDaoFactory(dbProvider);
  }

  public static DailyQuestDao provideDailyQuestDao(AppDatabase db) {
    // Throws NullPointerException if the module returns null, so no null DAO is ever injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDailyQuestDao(db));
  }
}
