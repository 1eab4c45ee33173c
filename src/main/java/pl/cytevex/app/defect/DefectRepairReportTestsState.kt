/*
 * Creates a new Compose text state for a repair report's tests field, starting empty; each call
 * returns its own state.
 */
package pl.cytevex.app.defect

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DefectRepairReportTestsState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
