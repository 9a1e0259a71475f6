/*
 * Builds MigratedAssetSeeder for Dagger from a Context provider and an AppDatabase provider. get()
 * pulls one value from each provider and passes both to newInstance. The factory holds only the
 * providers, so each get() makes a new seeder.
 */
package com.fenletro.japanese.migration;

import android.content.Context;

import com.fenletro.japanese.core.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigratedAssetSeeder_Factory implements Factory<MigratedAssetSeeder> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> dbProvider;

  public MigratedAssetSeeder_Factory(Provider<Context> contextProvider,
      Provider<AppDatabase> dbProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public MigratedAssetSeeder get() {
    return newInstance(contextProvider.get(), dbProvider.get());
  }

  public static MigratedAssetSeeder_Factory create(Provider<Context> contextProvider,
      Provider<AppDatabase> dbProvider) {
    return new MigratedAssetSeeder_Factory(contextProvider, dbProvider);
  }

  /**
   * This static path is for callers that already hold both the context and the database; it
   * bypasses the providers.
   */
  public static MigratedAssetSeeder newInstance(Context context, AppDatabase db) {
    return new MigratedAssetSeeder(context, db);
  }
}
