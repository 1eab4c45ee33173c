/*
 * Groups the More screen's colours into one value, with defaults from the shared palette below and
 * fixed hex values for the hero and accent colours.
 */
package pl.cytevex.app.more

import androidx.compose.ui.graphics.Color
import pl.cytevex.app.core.design.PidgeyColors

/**
 * Callers can override any single colour through the constructor or copy and keep every other
 * default.
 */
internal data class MorePalette(
    val ink: Color = Ink,
    val panel: Color = Panel,
    val primary: Color = Purple,
    val secondary: Color = Blue,
    val edge: Color = Edge,
    val muted: Color = Secondary,
    val heroStart: Color = Color(0xFF201044),
    val heroEnd: Color = Color(0xFF101D39),
    val highlight: Color = Color(0xFFB37CFF),
    val chevron: Color = Color(0xFFB5BCF9)
)

// The shared colours of the More screen, taken from the app's design colours.
internal val Ink = PidgeyColors.background
internal val Panel = PidgeyColors.surface
internal val Purple = PidgeyColors.violet
internal val Blue = PidgeyColors.blue
internal val Edge = PidgeyColors.stroke
internal val Secondary = PidgeyColors.muted
