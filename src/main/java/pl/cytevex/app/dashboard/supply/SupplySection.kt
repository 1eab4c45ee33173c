/*
 * The screens the supply dashboard can switch between.
 */
package pl.cytevex.app.dashboard.supply

enum class SupplySection {
    ORDERS,
    NEW_ORDER,
    WAREHOUSE,
    DELIVERIES,
    MOVEMENT,
    SCAN
}
