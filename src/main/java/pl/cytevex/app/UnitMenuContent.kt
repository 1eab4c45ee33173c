/*
 * Fills a dropdown with one item per entry of reportMeasurementUnits, and each item applies its
 * unit to the given index through SelectUnit.
 */
package pl.cytevex.app

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import pl.cytevex.app.report.reportMeasurementUnits

object UnitMenuContent {
    @Composable
    operator fun invoke(unitMenuExpanded: MutableState<Boolean>, index: Int, onUnitChange: (Int, String) -> Unit) {
        reportMeasurementUnits.forEach { unit ->
            DropdownMenuItem(
                text = { UnitLabel(unit) },
                onClick = remember(onUnitChange, index, unit, unitMenuExpanded) { { SelectUnit(index, unit, unitMenuExpanded, onUnitChange) } },
            )
        }
    }
}
