package com.fenletro.japanese.core.common;

public final class R {
  private R() {}
}
