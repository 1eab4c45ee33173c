/*
 * Sections of the worker demand screen; workerDemandSections lists them in this order.
 */
package pl.cytevex.app.demand

enum class WorkerDemandSection {
    STOCK,
    MY_EQUIPMENT,
    RECEIPTS,
    CATALOG,
    ORDERS
}
