/*
 * Supplies PronunciationScorer to Dagger straight from
 * PersonalizationModule.providePronunciationScorer. That method takes no arguments, so the factory
 * keeps no providers and one shared factory object is reused.
 */
package com.fenletro.japanese.core.common.personalization;

import com.fenletro.japanese.core.domain.scorer.PronunciationScorer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalizationModule_ProvidePronunciationScorerFactory implements Factory<PronunciationScorer> {
  @Override
  public PronunciationScorer get() {
    return providePronunciationScorer();
  }

  public static PersonalizationModule_ProvidePronunciationScorerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PronunciationScorer providePronunciationScorer() {
    // Each call invokes the module method again; a null result throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(PersonalizationModule.INSTANCE.providePronunciationScorer());
  }

  private static final class InstanceHolder {
    private static final PersonalizationModule_ProvidePronunciationScorerFactory INSTANCE = new PersonalizationModule_ProvidePronunciationScorerFactory();
  }
}
