/*
 * Registers SkillTreeKanaViewModel with Hilt's view model map. BindsModule binds the instance
 * under its class key, and KeyModule adds a true entry for the same key to the key set.
 */
package com.fenletro.japanese.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SkillTreeKanaViewModel_HiltModules {
  /**
   * Never instantiated; the nested modules are used only through their abstract or static methods.
   */
  private SkillTreeKanaViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SkillTreeKanaViewModel.class)
    public abstract ViewModel binds(SkillTreeKanaViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SkillTreeKanaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
