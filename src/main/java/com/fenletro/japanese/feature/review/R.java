package com.fenletro.japanese.feature.review;

public final class R {
    private R() {}
}
