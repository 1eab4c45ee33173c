package pl.cytevex.app

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

/** A unit's label in the unit menu. */
@Composable
fun UnitLabel(unit: String) {
    Text(unit, fontSize = 15.sp)
}

/** Hands [unit] to the row [index] through [onUnitChange] and closes the menu. */
fun SelectUnit(index: Int, unit: String, expanded: MutableState<Boolean>, onUnitChange: (Int, String) -> Unit) {
    onUnitChange(index, unit)
    expanded.value = false
}
