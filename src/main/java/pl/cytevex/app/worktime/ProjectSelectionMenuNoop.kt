package pl.cytevex.app.worktime

import kotlin.jvm.functions.Function0

/**
 * A callback that does nothing. One shared instance serves every caller.
 */
private object ProjectSelectionMenuNoop : Function0<Unit> {
    override fun invoke() = Unit
}
