/*
 * Creates a new Compose text state for a repair report's outcome, preset to "PERMANENT" rather
 * than empty, so a fresh form starts with that choice.
 */
package pl.cytevex.app.defect

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DefectRepairReportOutcomeState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("PERMANENT")
    }
}
