/*
 * Enumerates the six roles a signed-in user can hold.
 */
package pl.cytevex.app.auth.domain

enum class UserRole {
    WORKER,
    FOREMAN,
    PROJECT_MANAGER,
    OWNER,
    SUPPLY_COORDINATOR,
    OFFICE_COORDINATOR,
}
