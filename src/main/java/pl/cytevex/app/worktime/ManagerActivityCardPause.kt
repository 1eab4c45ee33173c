package pl.cytevex.app.worktime

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to pause(). Any receiver that is not a RoleTimeTrackingViewModel fails the cast.
 */
private class ManagerActivityCardPause(receiver: Any) : FunctionReferenceImpl(
    0, receiver, RoleTimeTrackingViewModel::class.java, "pause", "pause()V", 0
), Function0<Unit> {
    override fun invoke() {
        (receiver as RoleTimeTrackingViewModel).pause()
    }
}
