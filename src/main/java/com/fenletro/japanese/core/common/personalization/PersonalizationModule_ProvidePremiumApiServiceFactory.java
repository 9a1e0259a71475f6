/*
 * Binds PremiumApiService for Dagger by taking a MockPremiumApiService from the provider and
 * passing it to PersonalizationModule.providePremiumApiService, reached through the module's
 * INSTANCE field. get repeats this on each call, so the result is whatever the module method
 * returns for that service.
 */
package com.fenletro.japanese.core.common.personalization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalizationModule_ProvidePremiumApiServiceFactory implements Factory<PremiumApiService> {
  private final Provider<MockPremiumApiService> mockProvider;

  public PersonalizationModule_ProvidePremiumApiServiceFactory(
      Provider<MockPremiumApiService> mockProvider) {
    this.mockProvider = mockProvider;
  }

  @Override
  public PremiumApiService get() {
    return providePremiumApiService(mockProvider.get());
  }

  public static PersonalizationModule_ProvidePremiumApiServiceFactory create(
      Provider<MockPremiumApiService> mockProvider) {
    return new PersonalizationModule_ProvidePremiumApiServiceFactory(mockProvider);
  }

  public static PremiumApiService providePremiumApiService(MockPremiumApiService mock) {
    // A null from the module method fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(PersonalizationModule.INSTANCE.providePremiumApiService(mock));
  }
}
