/*
 * Writes the client fixed at construction into the client draft, one instance per choice.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class SetDraftClientAction(
    private val client: String,
    private val draftClient: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        draftClient.value = client
    }
}
