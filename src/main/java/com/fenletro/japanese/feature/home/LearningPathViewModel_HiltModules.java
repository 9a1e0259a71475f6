/*
 * Registers LearningPathViewModel with Hilt's view model map. BindsModule binds the instance under
 * its class key, and KeyModule puts a true entry under that same key into the key set.
 */
package com.fenletro.japanese.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LearningPathViewModel_HiltModules {
  /**
   * Never instantiated; the nested modules expose only abstract or static methods.
   */
  private LearningPathViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(LearningPathViewModel.class)
    public abstract ViewModel binds(LearningPathViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(LearningPathViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
