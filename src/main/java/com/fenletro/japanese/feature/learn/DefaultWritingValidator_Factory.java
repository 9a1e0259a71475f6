/*
 * Supplies DefaultWritingValidator objects through one shared factory; get() and newInstance()
 * build a new no-argument validator on every call, while create() returns the single factory held
 * by InstanceHolder.
 */
package com.fenletro.japanese.feature.learn;

import dagger.internal.Factory;

public final class DefaultWritingValidator_Factory implements Factory<DefaultWritingValidator> {
  @Override
  public DefaultWritingValidator get() {
    return newInstance();
  }

  public static DefaultWritingValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultWritingValidator newInstance() {
    return new DefaultWritingValidator();
  }

  private static final class InstanceHolder {
    private static final DefaultWritingValidator_Factory INSTANCE = new DefaultWritingValidator_Factory();
  }
}
