package pl.cytevex.app.more

import androidx.compose.ui.graphics.Color

/**
 * Most defaults reuse shared colour constants; hero, highlight and chevron colours exist only
 * here.
 */
private data class MorePalette(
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
