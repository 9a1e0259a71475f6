/*
 * Hands Dagger a factory for MockPremiumApiService, which needs no dependencies; get builds a new
 * service on every call.
 */
package com.fenletro.japanese.core.common.personalization;

import dagger.internal.Factory;

public final class MockPremiumApiService_Factory implements Factory<MockPremiumApiService> {
  @Override
  public MockPremiumApiService get() {
    return newInstance();
  }

  public static MockPremiumApiService_Factory create() {
    // Always returns the same factory object, since a stateless factory has nothing to vary
    // between uses.
    return InstanceHolder.INSTANCE;
  }

  public static MockPremiumApiService newInstance() {
    return new MockPremiumApiService();
  }

  /**
   * The JVM initializes this holder once, on the first call to create, which makes the shared
   * factory lazy.
   */
  private static final class InstanceHolder {
    private static final MockPremiumApiService_Factory INSTANCE = new MockPremiumApiService_Factory();
  }
}
