package pl.cytevex.app.worktime

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to selectProject. Arity 1 and the signature must match the view model method.
 */
private class ManagerActivityCardSelectProject(receiver: Any) : FunctionReferenceImpl(
    1, receiver, RoleTimeTrackingViewModel::class.java, "selectProject",
    "selectProject(Ljava/lang/String;)V", 0
), Function1<String, Unit> {
    override fun invoke(p1: String) {
        (receiver as RoleTimeTrackingViewModel).selectProject(p1)
    }
}
