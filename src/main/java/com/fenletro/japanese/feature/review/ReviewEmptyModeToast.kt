/*
 * Shows a short toast saying nothing is available for the chosen mode, used as a no-argument
 * callback.
 */
package com.fenletro.japanese.feature.review

internal class ReviewEmptyModeToast(
    private val context: android.content.Context
) : () -> Unit {
    override fun invoke() {
        android.widget.Toast.makeText(
            context,
            "Nothing available for this mode",
            android.widget.Toast.LENGTH_SHORT
        ).show()
    }
}
