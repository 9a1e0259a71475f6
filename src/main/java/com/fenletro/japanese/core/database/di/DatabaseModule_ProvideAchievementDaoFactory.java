/*
 * Supplies AchievementDao to Dagger by taking an AppDatabase from the injected provider and
 * passing it to DatabaseModule.provideAchievementDao. get() asks the provider again on each call,
 * so whether the same database comes back depends on how that provider is scoped.
 */
package com.fenletro.japanese.core.database.di;

import com.fenletro.japanese.core.database.AppDatabase;
import com.fenletro.japanese.core.database.dao.AchievementDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. Each call asks the
 * one AppDatabase for its AchievementDao.
 */
public final class DatabaseModule_ProvideAchievementDaoFactory implements Factory<AchievementDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideAchievementDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AchievementDao get() {
    return provideAchievementDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideAchievementDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideAchievementDaoFactory(dbProvider);
  }

  public static AchievementDao provideAchievementDao(AppDatabase db) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection fails at once instead of passing null on.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAchievementDao(db));
  }
}
