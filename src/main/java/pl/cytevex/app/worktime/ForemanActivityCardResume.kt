package pl.cytevex.app.worktime

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to resume(). Any receiver that is not a RoleTimeTrackingViewModel fails the
 * cast.
 */
private class ForemanActivityCardResume(receiver: Any) : FunctionReferenceImpl(
    0, receiver, RoleTimeTrackingViewModel::class.java, "resume", "resume()V", 0
), Function0<Unit> {
    override fun invoke() {
        (receiver as RoleTimeTrackingViewModel).resume()
    }
}
