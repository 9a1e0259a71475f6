/*
 * Registers LessonViewModel with Hilt's view model map: BindsModule adds it as a ViewModel entry
 * keyed by its class, and KeyModule adds the same class key to the key set.
 */
package com.fenletro.japanese.feature.learn;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LessonViewModel_HiltModules {
  private LessonViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LessonViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LessonViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LessonViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the entry's presence in the key set matters, so the value is always true.
      return true;
    }
  }
}
