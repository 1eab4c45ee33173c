/*
 * Draws an amber-accented card asking the worker to confirm further work, with the threshold shown
 * in whole hours and the remaining continuation time from the dashboard state shown in minutes;
 * its only button calls onConfirmContinuation.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pl.cytevex.app.core.design.GlassCard
import pl.cytevex.app.core.design.PidgeyColors

@Suppress("UNUSED_PARAMETER")
internal class ContinuationCard(
    private val thresholdMinutes: Int,
    private val state: WorkerDashboardUiState,
    private val onConfirmContinuation: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        GlassCard(modifier = Modifier.fillMaxWidth(), accent = PidgeyColors.amber) {
            Text("Potwierdź dalszą pracę", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(5.dp))
            // Remaining seconds rounded up to whole minutes
            val autoStopMinutes = ((state.continuationRemainingSeconds ?: 0L) + 59) / 60
            // thresholdMinutes / 60 is integer division, so 150 shows as 2 hours; 61 remaining
            // seconds show as 2 min, and a null remaining value shows as 0 min.
            Text(
                "Po ${thresholdMinutes / 60} godzinach licznik zostanie wstrzymany za $autoStopMinutes min.",
                color = PidgeyColors.muted,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(9.dp))
            // The card changes no state itself; what confirming does is left to the supplied
            // callback.
            OutlinedButton(onClick = onConfirmContinuation, modifier = Modifier.fillMaxWidth()) {
                Text("Pracuję dalej")
            }
        }
    }
}
