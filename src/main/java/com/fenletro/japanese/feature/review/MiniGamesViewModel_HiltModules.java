/*
 * Registers MiniGamesViewModel with Hilt using two Dagger modules that share one class key.
 * BindsModule maps the key to the view model as a ViewModel. KeyModule places the same key into
 * the Hilt key set.
 */
package com.fenletro.japanese.feature.review;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MiniGamesViewModel_HiltModules {
  private MiniGamesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MiniGamesViewModel.class)
    public abstract ViewModel binds(MiniGamesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MiniGamesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
