package pl.cytevex.app.worktime


/**
 * Bound reference to start(). Any receiver that is not a RoleTimeTrackingViewModel fails the cast.
 */
internal class ForemanActivityCardStart(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as RoleTimeTrackingViewModel).start()
    }
}
