/*
 * A display row for the supply dashboard, carrying a navigation route.
 */
package pl.cytevex.app.dashboard.supply

data class SupplyPriority(
    val id: String,
    val title: String,
    val subtitle: String,
    val status: String,
    val detail: String,
    val kind: String,
    val route: String
)
