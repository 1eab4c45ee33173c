package pl.cytevex.app.worktime


/**
 * Bound reference to pause(). Any receiver that is not a RoleTimeTrackingViewModel fails the cast.
 */
internal class ManagerActivityCardPause(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as RoleTimeTrackingViewModel).pause()
    }
}
