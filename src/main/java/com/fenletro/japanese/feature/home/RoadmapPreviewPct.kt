/*
 * Wraps a fixed percentage in a lambda that returns it on every call.
 */
package com.fenletro.japanese.feature.home

internal fun roadmapPreviewPct(pct: Float): () -> Float = { pct }
