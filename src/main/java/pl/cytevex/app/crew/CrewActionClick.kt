/*
 * Turns a quick-action position into one effect: naming a sheet in shared state, calling the plan
 * callback, or opening chat.
 */
package pl.cytevex.app.crew

import androidx.compose.runtime.MutableState

private class CrewActionClick(
    private val actionIndex: Int,
    private val model: CrewViewModel,
    private val sheet: MutableState<String?>,
    private val messageDraft: MutableState<String>,
    private val onPlan: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Quick actions by position: add, scan, plan, chat
        when (actionIndex) {
            0 -> sheet.value = "add"
            1 -> sheet.value = "scan"
            2 -> onPlan()
            3 -> openChat(model, messageDraft, sheet, "")
        }
    }
}
