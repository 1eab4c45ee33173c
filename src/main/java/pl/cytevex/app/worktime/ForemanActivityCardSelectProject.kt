package pl.cytevex.app.worktime


/**
 * Bound reference to selectProject on the view model. Arity 1 and the JVM signature must match
 * that method.
 */
internal class ForemanActivityCardSelectProject(private val receiver: Any) : (String) -> Unit {
    /**
     * The receiver must be a RoleTimeTrackingViewModel, or this cast throws when invoked.
     */
    override fun invoke(projectId: String) {
        (receiver as RoleTimeTrackingViewModel).selectProject(projectId)
    }
}
