/*
 * Exposes PersonalizationModule's providePersonalizationEngine binding to Dagger. get fetches a
 * PremiumPersonalizationEngine from its provider and passes it to the module method, and the
 * result becomes the PersonalizationEngine handed out. The module is reached through its INSTANCE
 * field, so no module object is created here.
 */
package com.fenletro.japanese.core.common.personalization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalizationModule_ProvidePersonalizationEngineFactory implements Factory<PersonalizationEngine> {
  private final Provider<PremiumPersonalizationEngine> premiumEngineProvider;

  public PersonalizationModule_ProvidePersonalizationEngineFactory(
      Provider<PremiumPersonalizationEngine> premiumEngineProvider) {
    this.premiumEngineProvider = premiumEngineProvider;
  }

  @Override
  public PersonalizationEngine get() {
    return providePersonalizationEngine(premiumEngineProvider.get());
  }

  public static PersonalizationModule_ProvidePersonalizationEngineFactory create(
      Provider<PremiumPersonalizationEngine> premiumEngineProvider) {
    return new PersonalizationModule_ProvidePersonalizationEngineFactory(premiumEngineProvider);
  }

  public static PersonalizationEngine providePersonalizationEngine(
      PremiumPersonalizationEngine premiumEngine) {
    // checkNotNullFromProvides throws if the module method returns null, so a null engine never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(PersonalizationModule.INSTANCE.providePersonalizationEngine(premiumEngine));
  }
}
