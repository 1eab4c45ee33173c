package pl.cytevex.app.worktime

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin
import pl.cytevex.app.viewmodels.Role

private data class RoleTimeVisual(val role: Role, val accent: Color, val accent2: Color, val icon: ImageVector, val label: String, val layout: String)
private fun Role.timeVisual(): RoleTimeVisual {
    /**
     * Because this when is an expression, every Role needs a branch here.
     */
    return when (this) {
        Role.PROJECT_MANAGER -> RoleTimeVisual(this, Color(0xFF2563EB), Color(0xFF0F766E), Icons.Filled.BarChart, "Tryb zarządzania", "Raporty na żywo")
        Role.FOREMAN -> RoleTimeVisual(this, BrandPurple, Color(0xFF38BDF8), Icons.Filled.Dashboard, "Twoja ekipa", "Status zadań")
        Role.WORKER -> RoleTimeVisual(this, BrandBlue, BrandGreen, Icons.Filled.HandymanFilled, "Twoja codzienna praca", "Szybki rejestr")
        Role.EXTERNAL -> RoleTimeVisual(this, BrandAmber, Color(0xFF64748B), Icons.Filled.Person, "Twoja aktywność", "Rejestr godzin")
        Role.DEVELOPER -> RoleTimeVisual(this, BrandBlue, BrandGreen, Icons.Filled.Code, "Panel deweloperski", "Dziennik pracy")
    }
}

private fun projectMenuOpen(state: MutableState<Boolean>) = state.value
private fun setProjectMenuOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }

@Composable
private fun RoleWorkAnimation(role: Role, visual: RoleTimeVisual, status: String, orbit: Float, pulse: Float, active: Boolean, paused: Boolean) {
    // Project managers and foremen each get their own animation and return early. Only the
    // remaining roles draw the shared ring and icon below.
    if (role == Role.PROJECT_MANAGER) {
        ManagerBuildingAnimation(visual, orbit, pulse, active, paused)
        return
    }
    if (role == Role.FOREMAN) {
        ForemanSwitchboardAnimation(status, pulse, Modifier.size(76.dp))
        return
    }
    Box(Modifier.size(72.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            // The stroke width and dot radius are raw pixels, not dp, so they don't scale with
            // screen density.
            drawCircle(visual.accent.copy(alpha = .20f), size.minDimension * .44f, style = Stroke(2f))
            // Dot orbiting the ring at the current angle
            val angle = Math.toRadians(orbit.toDouble()); val radius = size.minDimension * .38f
            val center = Offset(size.width / 2f, size.height / 2f)
            // orbit is in degrees. At 0 the dot sits right of centre, and at 90 it sits below,
            // because canvas y grows downward. Its radius (.38) is smaller than the ring's (.44),
            // so the dot runs just inside the ring.
            drawCircle(visual.accent2, 4.5f, Offset(center.x + cos(angle).toFloat() * radius, center.y + sin(angle).toFloat() * radius))
        }
        // The tile scales with pulse (1.0 gives 42dp, 1.1 gives 46.2dp), while the icon inside
        // stays 25dp.
        Box(
            Modifier.size(42.dp * pulse).background(visual.accent.copy(alpha = .20f), RoundedCornerShape(13.dp)),
            contentAlignment = Alignment.Center,
        ) { Icon(visual.icon, visual.label, Modifier.size(25.dp), tint = visual.accent2) }
    }
}

@Composable
private fun ManagerBuildingAnimation(visual: RoleTimeVisual, flow: Float, pulse: Float, active: Boolean, paused: Boolean, modifier: Modifier = Modifier.size(82.dp)) {
    ManagerOfficeTower(active, paused, modifier)
}
