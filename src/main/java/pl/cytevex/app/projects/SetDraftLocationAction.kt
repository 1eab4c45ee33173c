/*
 * Copies the given string into the location draft, matching a text-change callback's signature.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class SetDraftLocationAction(
    private val draftLocation: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        draftLocation.value = it
    }
}
