package com.fenletro.japanese.feature.onboarding;

public final class R {
  private R() {
  }
}
