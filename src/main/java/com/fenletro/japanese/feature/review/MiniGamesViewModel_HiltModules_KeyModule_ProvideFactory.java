/*
 * Wraps KeyModule.provide() in a Dagger Factory<Boolean> whose get() boxes the constant true.
 * create() hands out one shared, stateless instance from a nested holder class that is initialised
 * on first use.
 */
package com.fenletro.japanese.feature.review;

import dagger.internal.Factory;

public final class MiniGamesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MiniGamesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MiniGamesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MiniGamesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MiniGamesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
