package pl.cytevex.app.worktime


/**
 * Bound reference to resume(). Any receiver that is not a RoleTimeTrackingViewModel fails the
 * cast.
 */
internal class ManagerActivityCardResume(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as RoleTimeTrackingViewModel).resume()
    }
}
