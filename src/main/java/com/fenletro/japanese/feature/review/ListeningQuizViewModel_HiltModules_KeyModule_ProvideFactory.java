/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>, and get() boxes the constant true. The
 * factory keeps no state, so create() returns one shared instance held in a nested holder class
 * that is initialised on first use.
 */
package com.fenletro.japanese.feature.review;

import dagger.internal.Factory;

public final class ListeningQuizViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ListeningQuizViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ListeningQuizViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ListeningQuizViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ListeningQuizViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
