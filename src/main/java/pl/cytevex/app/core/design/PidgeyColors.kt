/*
 * Holds a fixed dark palette of ARGB colors and two gradient brushes built from them, shared by
 * Compose UI code.
 */
package pl.cytevex.app.core.design

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object PidgeyColors {
    val background = Color(0xFF050711)
    val backgroundRaised = Color(0xFF080B14)
    val surface = Color(0xFF0D1220)
    val surfaceBright = Color(0xFF12182A)
    val stroke = Color(0xFF252C40)
    val violet = Color(0xFF8A4DFF)
    val violetDeep = Color(0xFF641EFF)
    val blue = Color(0xFF4D68FF)
    val green = Color(0xFF48DE39)
    val amber = Color(0xFFFFB020)
    val red = Color(0xFFFF4D5E)
    val muted = Color(0xFFB8C0D4)
    val secondaryMuted = Color(0xFF778097)

    /**
     * Runs left to right from violetDeep into blue.
     */
    val accent = Brush.horizontalGradient(listOf(violetDeep, blue))
    /**
     * Both stops have partial alpha, so content behind shows through.
     */
    val glass = Brush.verticalGradient(listOf(Color(0xD9141928), Color(0xB9080C16)))
}
