/*
 * Registers AiTutorViewModel with Hilt's view model map. BindsModule adds the instance binding
 * under the class key, and KeyModule adds a true entry under the same key to the key set.
 */
package com.fenletro.japanese.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AiTutorViewModel_HiltModules {
  /**
   * Never instantiated, since both modules hold only abstract or static methods.
   */
  private AiTutorViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AiTutorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AiTutorViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AiTutorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
