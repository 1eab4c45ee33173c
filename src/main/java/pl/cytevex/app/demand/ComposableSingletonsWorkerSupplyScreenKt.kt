package pl.cytevex.app.demand

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds content lambdas that capture nothing, so one shared instance serves every use instead of a
 * new lambda on each recomposition.
 */
object `ComposableSingletons$WorkerSupplyScreenKt` {

    // Bodies of these lambdas live in the generated singleton classes of the same package.
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(1067827990, false, `ComposableSingletons$WorkerSupplyScreenKt$1`.INSTANCE)

    /**
     * Visible copy is written inline rather than taken from resources, so changing or translating
     * it means editing these literals.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit
            = @Composable { Text("Narzędzia i sprzęt przypisane do Twojego konta na platformie. Tylko podgląd.") }

    /**
     * The receiver type must match the slot it fills: RowScope for button or row content,
     * LazyItemScope for list items.
     */
    internal val lambda_3: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(610186432, false, `ComposableSingletons$WorkerSupplyScreenKt$10`.INSTANCE)

    internal val lambda_4: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(1921327473, false, `ComposableSingletons$WorkerSupplyScreenKt$11`.INSTANCE)

    internal val lambda_5: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(-954814645, false, `ComposableSingletons$WorkerSupplyScreenKt$12`.INSTANCE)

    internal val lambda_6: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(759309314, false, `ComposableSingletons$WorkerSupplyScreenKt$13`.INSTANCE)

    internal val lambda_7: Function3<RowScope, Composer, Int, Any?> =
        composableLambdaInstance(-582304779, false, `ComposableSingletons$WorkerSupplyScreenKt$14`.INSTANCE)

    internal val lambda_8: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(-1541838810, false, `ComposableSingletons$WorkerSupplyScreenKt$15`.INSTANCE)

    /**
     * Has no receiver, so it fits a slot that provides no scope.
     */
    internal val lambda_9: Function2<Composer, Int, Any?> =
        composableLambdaInstance(463950272, false, `ComposableSingletons$WorkerSupplyScreenKt$16`.INSTANCE)

    /**
     * Each instance carries its own integer key, so give any new entry a distinct one.
     */
    internal val lambda_10: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(844755038, false, `ComposableSingletons$WorkerSupplyScreenKt$2`.INSTANCE)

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

    internal val lambda_16: @Composable RowScope.() -> Unit
            = @Composable { Text("Zamknij — zachowaj szkic") }
}
