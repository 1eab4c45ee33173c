/*
 * Composable heading for the project menu, drawn as white bold text at 20sp.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pl.cytevex.app.worktime.WorkProjectOption

internal class ActivityProjectMenuTitle(
    private val project: WorkProjectOption?,
    private val projectStep: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Reading projectStep.value here makes the heading recompose when the flag changes; while
        // it is true the fixed prompt is shown, otherwise the project's name, or empty text when
        // project is null.
        Text(
            text = if (projectStep.value) "Wybierz projekt" else project?.name.orEmpty(),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
