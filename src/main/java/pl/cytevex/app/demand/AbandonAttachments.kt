/*
 * Confirm action that sets the shared Boolean state to false first, then has the view model
 * discard pending attachment changes.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class AbandonAttachments(
    private val vm: SupplyDocumentViewModel,
    private val abandonAttachments: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        abandonAttachments.value = false
        vm.abandonPendingAttachmentChanges()
    }
}
