/*
 * Builds AiTutorViewModel instances from three injected providers. get() pulls one dependency from
 * each provider and passes them to newInstance, which calls the constructor directly. create wraps
 * the constructor, and newInstance can also be called alone when the dependencies are already in
 * hand.
 */
package com.fenletro.japanese.feature.home;

import com.fenletro.japanese.core.common.personalization.PremiumApiService;
import com.fenletro.japanese.core.common.preferences.AppPreferences;
import com.fenletro.japanese.core.common.tutor.TutorMemoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AiTutorViewModel_Factory implements Factory<AiTutorViewModel> {
  // The providers are stored rather than their values, so nothing is resolved until get() runs,
  // and each get() asks them again.
  private final Provider<PremiumApiService> apiProvider;

  private final Provider<TutorMemoryRepository> memoryProvider;

  private final Provider<AppPreferences> prefsProvider;

  public AiTutorViewModel_Factory(Provider<PremiumApiService> apiProvider,
      Provider<TutorMemoryRepository> memoryProvider, Provider<AppPreferences> prefsProvider) {
    this.apiProvider = apiProvider;
    this.memoryProvider = memoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AiTutorViewModel get() {
    // Providers are read left to right (api, memory, then prefs), and each call builds a new view
    // model.
    return newInstance(apiProvider.get(), memoryProvider.get(), prefsProvider.get());
  }

  public static AiTutorViewModel_Factory create(Provider<PremiumApiService> apiProvider,
      Provider<TutorMemoryRepository> memoryProvider, Provider<AppPreferences> prefsProvider) {
    return new AiTutorViewModel_Factory(apiProvider, memoryProvider, prefsProvider);
  }

  public static AiTutorViewModel newInstance(PremiumApiService api,
      TutorMemoryRepository memory, AppPreferences prefs) {
    return new AiTutorViewModel(api, memory, prefs);
  }
}
