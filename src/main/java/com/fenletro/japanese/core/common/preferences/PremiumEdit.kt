/*
 * Builds a DataStore edit block that, when run, writes the premium flag under KEY_IS_PREMIUM.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun premiumEdit(enabled: Boolean): suspend (MutablePreferences) -> Unit = {
        it[AppPreferences.KEY_IS_PREMIUM] = enabled
    }
