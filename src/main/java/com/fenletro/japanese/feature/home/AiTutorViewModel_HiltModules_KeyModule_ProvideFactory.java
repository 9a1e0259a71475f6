/*
 * Exposes the key-set entry of AiTutorViewModel_HiltModules.KeyModule through one shared factory;
 * get() boxes the true value that provide() returns.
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
public final class AiTutorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AiTutorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AiTutorViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder class once, on the first create() call, so every caller
  // receives the same factory instance.
  private static final class InstanceHolder {
    private static final AiTutorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiTutorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
