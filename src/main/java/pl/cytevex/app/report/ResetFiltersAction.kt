/*
 * Sets all four filter fields to empty strings and drops any validation error, leaving the form
 * blank.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal class ResetFiltersAction(
    private val projectDelegate: MutableState<String>,
    private val typeDelegate: MutableState<String>,
    private val fromDelegate: MutableState<String>,
    private val untilDelegate: MutableState<String>,
    private val errorDelegate: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        projectDelegate.value = ""
        typeDelegate.value = ""
        fromDelegate.value = ""
        untilDelegate.value = ""
        // The error is cleared as well, so no stale message stays over the blank fields.
        errorDelegate.value = null
    }

}
