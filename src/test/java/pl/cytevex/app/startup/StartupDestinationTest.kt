/*
 * Checks startupDestinationFor. Each of the six roles, with a session valid past now, goes to its
 * own dashboard. A session whose validity equals now, a required biometric unlock, or no session
 * at all goes to LOGIN. allowExpiredSession lets an expired session through to its dashboard.
 */
package pl.cytevex.app.startup

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.UserRole

class StartupDestinationTest {
    private fun session(role: UserRole, validUntil: Long) = AuthSession("u1", "Jan", role, validUntil)

    @Test
    fun eachRoleGoesToItsDashboardAndAnExpiredSessionToLogin() {
        val expected = mapOf(
            UserRole.WORKER to StartupDestination.WORKER_DASHBOARD,
            UserRole.FOREMAN to StartupDestination.FOREMAN_DASHBOARD,
            UserRole.PROJECT_MANAGER to StartupDestination.PROJECT_MANAGER_DASHBOARD,
            UserRole.OWNER to StartupDestination.OWNER_DASHBOARD,
            UserRole.SUPPLY_COORDINATOR to StartupDestination.SUPPLY_COORDINATOR_DASHBOARD,
            UserRole.OFFICE_COORDINATOR to StartupDestination.OFFICE_COORDINATOR_DASHBOARD,
        )
        // validUntil 2_000 is later than now 1_000, so every role is treated as signed in.
        expected.forEach { (role, destination) -> assertEquals(destination, startupDestinationFor(session(role, 2_000), now = 1_000)) }
        // validUntil equal to now already counts as expired.
        assertEquals(StartupDestination.LOGIN, startupDestinationFor(session(UserRole.WORKER, 1_000), now = 1_000))
        // The same expired session reaches the worker dashboard when expired sessions are allowed.
        assertEquals(StartupDestination.WORKER_DASHBOARD, startupDestinationFor(session(UserRole.WORKER, 1_000), now = 1_000, allowExpiredSession = true))
        // A required biometric unlock sends even a valid session to LOGIN.
        assertEquals(StartupDestination.LOGIN, startupDestinationFor(session(UserRole.OWNER, 2_000), now = 1_000, biometricUnlockRequired = true))
        assertEquals(StartupDestination.LOGIN, startupDestinationFor(null))
    }
}
