/*
 * Six user roles; a new UiState starts as WORKER.
 */
package pl.cytevex.app.viewmodels

enum class Role {
    WORKER,
    FOREMAN,
    PROJECT_MANAGER,
    OWNER,
    SUPPLY_COORDINATOR,
    OFFICE_COORDINATOR,
}
