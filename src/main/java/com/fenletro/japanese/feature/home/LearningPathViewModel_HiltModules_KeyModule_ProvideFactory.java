/*
 * Exposes the key-set entry of LearningPathViewModel_HiltModules.KeyModule through a single shared
 * factory; get() boxes the true value returned by provide().
 */
package com.fenletro.japanese.feature.home;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LearningPathViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LearningPathViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LearningPathViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder once, when create() first reads INSTANCE, so all callers share
  // one factory object.
  private static final class InstanceHolder {
    private static final LearningPathViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LearningPathViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
