/*
 * Flips the shared expanded flag that ExpandLabel reads for its label.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState

private fun toggleExpanded(expanded: MutableState<Boolean>) {
    expanded.value = !expanded.value
}
