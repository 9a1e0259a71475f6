/*
 * Wraps the key-set entry of IntroSlidesViewModel_HiltModules.KeyModule in a factory; get() boxes
 * the true that provide() forwards, and create() returns the single instance that InstanceHolder
 * builds on first use.
 */
package com.fenletro.japanese.feature.onboarding;

import dagger.internal.Factory;

public final class IntroSlidesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IntroSlidesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IntroSlidesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final IntroSlidesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntroSlidesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
