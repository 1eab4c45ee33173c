/*
 * Holds ready-made composable lambdas, each drawing one fixed Polish text label with Material 3
 * Text. Each lambda is stored in a val on a singleton object, so it is built once and callers get
 * the same instance on every recomposition instead of a new lambda each time. The receiver type
 * shows where a lambda fits: LazyItemScope ones are items in a lazy list, RowScope ones fill row
 * content slots such as a button's, and the one with no receiver fits any plain composable slot.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$WorkerSupplyScreenKt` {

    /**
     * Headings here and below read their style from MaterialTheme when composed, so they follow
     * the current theme's typography.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Moje narzędzia", style = MaterialTheme.typography.headlineSmall) }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Narzędzia i sprzęt przypisane do Twojego konta na platformie. Tylko podgląd.") }

    /**
     * Shows the same text as lambda_7 but is a separate instance, so changing one label leaves the
     * other as it is.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit
            = @Composable { Text("Odśwież") }

    internal val lambda_4: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Na tym koncie brak przypisanych narzędzi.") }

    internal val lambda_5: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Moje materiały", style = MaterialTheme.typography.headlineSmall) }

    internal val lambda_6: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Materiały wydane na Twój numer pracownika.") }

    internal val lambda_7: @Composable RowScope.() -> Unit
            = @Composable { Text("Odśwież") }

    internal val lambda_8: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Brak materiałów dla numeru pracownika.") }

    /**
     * Has no receiver, so it fits a slot typed as a plain composable rather than a row or list
     * item.
     */
    internal val lambda_9: @Composable () -> Unit
            = @Composable { Text("Zgłoś zamówienie na materiał") }

    internal val lambda_10: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Zamówienia materiałów", style = MaterialTheme.typography.headlineSmall) }

    internal val lambda_11: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Zamówienia wysłane przez Ciebie do Zapotrzebowania na platformie.") }

    internal val lambda_12: @Composable RowScope.() -> Unit
            = @Composable { Text("Odśwież zamówienia") }

    internal val lambda_13: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Nie masz jeszcze zamówień. Przycisk + otwiera formularz.") }

    internal val lambda_14: @Composable RowScope.() -> Unit
            = @Composable { Text("Usuń") }

    internal val lambda_15: @Composable RowScope.() -> Unit
            = @Composable { Text("Dodaj zdjęcia") }

    /**
     * The label speaks of closing while keeping a draft, but the lambda only shows text and saves
     * nothing itself.
     */
    internal val lambda_16: @Composable RowScope.() -> Unit
            = @Composable { Text("Zamknij — zachowaj szkic") }
}
