/*
 * Creates AchievementEngine objects for Dagger from a single AchievementDao provider; get fetches
 * the DAO and passes it to the constructor through newInstance, giving a new engine on every call.
 */
package com.fenletro.japanese.core.common.achievements;

import com.fenletro.japanese.core.database.dao.AchievementDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AchievementEngine_Factory implements Factory<AchievementEngine> {
  private final Provider<AchievementDao> daoProvider;

  public AchievementEngine_Factory(Provider<AchievementDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public AchievementEngine get() {
    return newInstance(daoProvider.get());
  }

  /**
   * The provider is not read here, so the DAO is fetched only when get runs.
   */
  public static AchievementEngine_Factory create(Provider<AchievementDao> daoProvider) {
    return new AchievementEngine_Factory(daoProvider);
  }

  public static AchievementEngine newInstance(AchievementDao dao) {
    return new AchievementEngine(dao);
  }
}
