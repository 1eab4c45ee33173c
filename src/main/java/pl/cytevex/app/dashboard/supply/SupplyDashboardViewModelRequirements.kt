/*
 * Loads supply documents, recording a failure under the "requirements" key.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.SupplyDocument

internal suspend fun SupplyDashboardViewModel.requirementsJob(errors: MutableMap<String, String>): List<SupplyDocument>? =
    errors.fetch("requirements") { api.supplyDocuments() }
