package com.fenletro.japanese.core.database.di;

import com.fenletro.japanese.core.database.AppDatabase;
import com.fenletro.japanese.core.database.dao.SkillNodeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. Each call asks the
 * one AppDatabase for its SkillNodeDao.
 */
public final class DatabaseModule_ProvideSkillNodeDaoFactory implements Factory<SkillNodeDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideSkillNodeDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SkillNodeDao get() {
    return provideSkillNodeDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideSkillNodeDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideSkillNodeDaoFactory(dbProvider);
  }

  public static SkillNodeDao provideSkillNodeDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSkillNodeDao(db));
  }
}
