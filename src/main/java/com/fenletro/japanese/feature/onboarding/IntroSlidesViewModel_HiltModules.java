/*
 * Registers IntroSlidesViewModel with Hilt's view model map: BindsModule binds it as a ViewModel
 * entry keyed by its class, and KeyModule adds that class key to the key set.
 */
package com.fenletro.japanese.feature.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IntroSlidesViewModel_HiltModules {
  private IntroSlidesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IntroSlidesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IntroSlidesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IntroSlidesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no meaning beyond marking the key as present, so it is always true.
      return true;
    }
  }
}
