/*
 * Registers ReviewViewModel with Hilt through two Dagger modules keyed by the same class.
 * BindsModule supplies the instance as a ViewModel in the map, and KeyModule adds the key to the
 * Hilt key set.
 */
package com.fenletro.japanese.feature.review;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReviewViewModel_HiltModules {
  private ReviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The annotations appear in a different order than in the sibling modules, but annotation
     * order does not change the binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReviewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ReviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReviewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
