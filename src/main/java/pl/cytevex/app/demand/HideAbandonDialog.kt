/*
 * Dismiss action that only sets the shared Boolean state to false and, unlike AbandonAttachments,
 * calls nothing on the view model.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class HideAbandonDialog(
    private val abandonAttachments: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        abandonAttachments.value = false
    }
}
