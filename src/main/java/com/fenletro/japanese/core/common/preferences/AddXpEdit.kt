/*
 * Adds amount to the stored total XP, reading a missing total as 0, and passes the new total back
 * through updated.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

internal fun addXpEdit(preferences: MutablePreferences, updated: Ref.IntRef, amount: Int) {
    val previous = preferences[AppPreferences.KEY_TOTAL_XP] ?: 0
    val next = previous + amount
    updated.element = next
    preferences[AppPreferences.KEY_TOTAL_XP] = next
}
