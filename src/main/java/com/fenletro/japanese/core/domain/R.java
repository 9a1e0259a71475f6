package com.fenletro.japanese.core.domain;

@SuppressWarnings("unused")
public final class R {
    private R() {}
}
