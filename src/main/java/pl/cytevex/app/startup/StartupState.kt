/*
 * Holds startup readiness and the session, and derives the owner, the dashboard role and their
 * pair from them.
 */
package pl.cytevex.app.startup

import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.viewmodels.Role

internal data class StartupState(
    val ready: Boolean = false,
    val session: AuthSession? = null,
) {
    val owner: String? get() = session?.userId
    val role: Role? get() = session?.role?.dashboardRole()
    /**
     * Throws when a user id is present but the role is null.
     */
    val identity: Pair<String, Role>? get() = owner?.let { it to requireNotNull(role) }
}
