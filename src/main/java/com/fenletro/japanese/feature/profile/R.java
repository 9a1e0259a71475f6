package com.fenletro.japanese.feature.profile;

public final class R {
  private R() {
  }
}
