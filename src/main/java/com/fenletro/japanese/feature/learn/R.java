package com.fenletro.japanese.feature.learn;

public final class R {
  private R() {
  }
}
