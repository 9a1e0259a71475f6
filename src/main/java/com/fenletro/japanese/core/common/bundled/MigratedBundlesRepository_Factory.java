/*
 * Supplies MigratedBundlesRepository objects to Dagger, reading a Context from the stored provider
 * at each get call and passing it to the constructor, so every call builds a new repository.
 */
package com.fenletro.japanese.core.common.bundled;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigratedBundlesRepository_Factory implements Factory<MigratedBundlesRepository> {
  private final Provider<Context> contextProvider;

  public MigratedBundlesRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MigratedBundlesRepository get() {
    return newInstance(contextProvider.get());
  }

  public static MigratedBundlesRepository_Factory create(Provider<Context> contextProvider) {
    return new MigratedBundlesRepository_Factory(contextProvider);
  }

  /**
   * Takes the Context as given, so callers that already hold one can skip the provider.
   */
  public static MigratedBundlesRepository newInstance(Context context) {
    return new MigratedBundlesRepository(context);
  }
}
