/*
 * Builds PremiumPersonalizationEngine objects for Dagger from a Context, a PremiumApiService and a
 * FreePersonalizationEngine. Each one is read from its provider when get runs and passed to the
 * constructor through newInstance. The premium engine is therefore built on top of a free engine
 * and whatever PremiumApiService binding is supplied.
 */
package com.fenletro.japanese.core.common.personalization;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumPersonalizationEngine_Factory implements Factory<PremiumPersonalizationEngine> {
  private final Provider<Context> contextProvider;

  private final Provider<PremiumApiService> apiProvider;

  private final Provider<FreePersonalizationEngine> freeEngineProvider;

  public PremiumPersonalizationEngine_Factory(Provider<Context> contextProvider,
      Provider<PremiumApiService> apiProvider,
      Provider<FreePersonalizationEngine> freeEngineProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.freeEngineProvider = freeEngineProvider;
  }

  @Override
  public PremiumPersonalizationEngine get() {
    // Every call builds a new premium engine and asks each provider again, including the one for
    // the free engine, so each premium engine is built on a freshly provided free engine.
    return newInstance(contextProvider.get(), apiProvider.get(), freeEngineProvider.get());
  }

  public static PremiumPersonalizationEngine_Factory create(Provider<Context> contextProvider,
      Provider<PremiumApiService> apiProvider,
      Provider<FreePersonalizationEngine> freeEngineProvider) {
    return new PremiumPersonalizationEngine_Factory(contextProvider, apiProvider, freeEngineProvider);
  }

  public static PremiumPersonalizationEngine newInstance(Context context, PremiumApiService api,
      FreePersonalizationEngine freeEngine) {
    return new PremiumPersonalizationEngine(context, api, freeEngine);
  }
}
