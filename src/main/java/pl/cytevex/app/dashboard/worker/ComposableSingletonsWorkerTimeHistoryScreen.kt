/*
 * Holds four composable content lambdas, each built once when the object initializes, so callers
 * can pass the same instance on every recomposition: two RowScope button labels and two lazy-list
 * item bodies, a spinner and an empty-month message.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$WorkerTimeHistoryScreenKt` {
    internal var `lambda-1`: @Composable RowScope.() -> Unit =
        {
            Text(text = "Wstecz")
        }
    internal var `lambda-2`: @Composable RowScope.() -> Unit =
        {
            Text(text = "Odśwież")
        }
    /**
     * The LazyItemScope receiver means this lambda and the next can only be invoked as lazy list
     * item content, unlike the RowScope labels above.
     */
    internal var `lambda-3`: @Composable LazyItemScope.() -> Unit =
        {
            CircularProgressIndicator()
        }
    internal var `lambda-4`: @Composable LazyItemScope.() -> Unit =
        {
            Text(text = "Brak raportów sesji pracy w tym miesiącu.")
        }
}
