/*
 * Draws four fixed violet bars of rising height, each reaching its given fraction of the canvas
 * height.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import pl.cytevex.app.core.design.PidgeyColors

internal object RankingBarsDrawer : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val bars = listOf(0.18f, 0.32f, 0.52f, 0.81f)
        bars.forEachIndexed { index, fraction ->
            val x = scope.size.width * (0.25f + index * 0.18f)
            // Bars sit at 25%, 43%, 61% and 79% of the width. Square caps extend each end by half
            // the stroke, so on a 200 by 100 canvas the last bar reaches from y 110 up to y 9.
            scope.drawLine(
                color = PidgeyColors.violet,
                start = Offset(x, scope.size.height),
                end = Offset(x, scope.size.height * (1f - fraction)),
                strokeWidth = scope.size.width / 10f,
                cap = StrokeCap.Square,
            )
        }
    }
}
