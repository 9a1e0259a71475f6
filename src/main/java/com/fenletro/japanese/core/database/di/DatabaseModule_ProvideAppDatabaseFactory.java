/*
 * Builds the AppDatabase for Dagger from an injected Context by calling
 * DatabaseModule.provideAppDatabase. get() asks the context provider and the module on every call,
 * and this factory keeps no instance of its own.
 */
package com.fenletro.japanese.core.database.di;

import android.content.Context;

import com.fenletro.japanese.core.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger generates no factory for a module written in Kotlin. The component wraps
 * this factory in its singleton scope, so the database is built once.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDatabase(Context context) {
    // A null from the module throws NullPointerException here rather than reaching the DAO
    // factories that take this database.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(context));
  }
}
