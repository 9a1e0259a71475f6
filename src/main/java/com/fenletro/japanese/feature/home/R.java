package com.fenletro.japanese.feature.home;

@SuppressWarnings("unused")
public final class R {
    private R() {}
}
