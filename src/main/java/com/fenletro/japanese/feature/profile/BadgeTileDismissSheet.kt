/*
 * Builds a callback hiding a sheet by clearing its shared flag.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.runtime.MutableState

@Suppress("NOTHING_TO_INLINE")
internal inline fun BadgeTileDismissSheet(showSheet: MutableState<Boolean>): () -> Unit = { showSheet.value = false }
