/*
 * Lists the screens startup can lead to: login or a role-specific dashboard.
 */
package pl.cytevex.app.startup

internal enum class StartupDestination {
    LOGIN,
    WORKER_DASHBOARD,
    FOREMAN_DASHBOARD,
    PROJECT_MANAGER_DASHBOARD,
    OWNER_DASHBOARD,
    SUPPLY_COORDINATOR_DASHBOARD,
    OFFICE_COORDINATOR_DASHBOARD,
}
