package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The four button labels of WorkerRewardScreen, each created once, so the screen passes the same
 * instance on every recomposition.
 */
object `ComposableSingletons$WorkerRewardScreenKt` {
    internal var `lambda-1`: @Composable RowScope.() -> Unit =
        {
            Text(text = "Wstecz")
        }
    internal var `lambda-2`: @Composable RowScope.() -> Unit =
        {
            Text(text = "Spróbuj ponownie")
        }
    internal var `lambda-3`: @Composable RowScope.() -> Unit =
        {
            Text(text = "Podsumowanie dnia")
        }
    internal var `lambda-4`: @Composable RowScope.() -> Unit =
        {
            Text(text = "Wynik zadania")
        }
}
