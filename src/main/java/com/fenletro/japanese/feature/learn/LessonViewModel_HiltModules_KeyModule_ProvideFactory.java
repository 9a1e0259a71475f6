/*
 * Exposes the key-set entry of LessonViewModel_HiltModules.KeyModule as a factory: get() boxes the
 * true that provide() forwards, and create() returns the one instance InstanceHolder builds on
 * first use.
 */
package com.fenletro.japanese.feature.learn;

import dagger.internal.Factory;

public final class LessonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LessonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LessonViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LessonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LessonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
