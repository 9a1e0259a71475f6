/*
 * Creates TutorMemoryRepository objects for Dagger from a TutorMemoryDao provider; get fetches the
 * DAO at call time and passes it to the constructor, building a new repository each time.
 */
package com.fenletro.japanese.core.common.tutor;

import com.fenletro.japanese.core.database.dao.TutorMemoryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorMemoryRepository_Factory implements Factory<TutorMemoryRepository> {
  private final Provider<TutorMemoryDao> daoProvider;

  public TutorMemoryRepository_Factory(Provider<TutorMemoryDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public TutorMemoryRepository get() {
    return newInstance(daoProvider.get());
  }

  public static TutorMemoryRepository_Factory create(Provider<TutorMemoryDao> daoProvider) {
    return new TutorMemoryRepository_Factory(daoProvider);
  }

  /**
   * Takes the DAO as given, so callers that already hold one can skip the provider.
   */
  public static TutorMemoryRepository newInstance(TutorMemoryDao dao) {
    return new TutorMemoryRepository(dao);
  }
}
