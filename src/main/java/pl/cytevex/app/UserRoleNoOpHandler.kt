package pl.cytevex.app

import pl.cytevex.app.auth.domain.UserRole

/**
 * Role callback that ignores the selected role.
 */
object UserRoleNoOpHandler : (UserRole) -> Unit {
    /**
     * Does nothing, for callers that require a role callback.
     */
    override fun invoke(role: UserRole) = Unit
}
