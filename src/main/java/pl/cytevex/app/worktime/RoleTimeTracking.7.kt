package pl.cytevex.app.worktime

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Passes the status, pulse and modifier on to the cabinet animation.
@Composable
fun ForemanSwitchboardAnimation(status: String, pulse: Float, modifier: Modifier = Modifier) {
    // Arguments are positional, so this order must match the cabinet animation's parameters.
    ForemanCabinetAnimation(status, pulse, modifier)
}
