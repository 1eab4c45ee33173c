package pl.cytevex.app.tasks

/**
 * Quantity stays raw typed text, unlike the Double in ReportQuantityEntry.
 */
data class ReportQuantityInput(
    val itemId: String,
    val quantity: String,
)
