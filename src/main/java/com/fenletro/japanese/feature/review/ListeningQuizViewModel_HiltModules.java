/*
 * Registers ListeningQuizViewModel in Hilt's view-model map through two Dagger modules keyed by
 * the same class. BindsModule maps the class key to the ViewModel instance. KeyModule adds that
 * key to the Hilt key set.
 */
package com.fenletro.japanese.feature.review;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ListeningQuizViewModel_HiltModules {
  private ListeningQuizViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ListeningQuizViewModel.class)
    public abstract ViewModel binds(ListeningQuizViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ListeningQuizViewModel.class)
    public static boolean provide() {
      // The value is always true, so it carries no choice; the entry's key is what places the
      // class in the key set.
      return true;
    }
  }
}
