package pl.cytevex.app.worktime

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to selectProject on the view model. Arity 1 and the JVM signature must match
 * that method.
 */
private class ForemanActivityCardSelectProject(receiver: Any) : FunctionReferenceImpl(
    1, receiver, RoleTimeTrackingViewModel::class.java, "selectProject",
    "selectProject(Ljava/lang/String;)V", 0
), Function1<String, Unit> {
    /**
     * The receiver must be a RoleTimeTrackingViewModel, or this cast throws when invoked.
     */
    override fun invoke(p1: String) {
        (receiver as RoleTimeTrackingViewModel).selectProject(p1)
    }
}
