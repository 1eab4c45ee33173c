package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// The lambda bodies are the ComposableSingletons$WorkerRewardScreenKt$1..$4 classes.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$WorkerRewardScreenKt` {
    /**
     * Each numeric key must stay unique and unchanged, since Compose uses it as this lambda's
     * group key. false leaves the lambda untracked for recomposition. The cast exposes the
     * RowScope-receiver shape callers invoke, with Composer and change-flag Int appended.
     */
    internal var `lambda-1`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -654356567,
            false,
            `ComposableSingletons$WorkerRewardScreenKt$1`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>
    internal var `lambda-2`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1912327392,
            false,
            `ComposableSingletons$WorkerRewardScreenKt$2`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>
    internal var `lambda-3`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1219976715,
            false,
            `ComposableSingletons$WorkerRewardScreenKt$3`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>
    internal var `lambda-4`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1058568506,
            false,
            `ComposableSingletons$WorkerRewardScreenKt$4`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>
}
