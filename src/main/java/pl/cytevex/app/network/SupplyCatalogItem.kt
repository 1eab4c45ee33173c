package pl.cytevex.app.network

/**
 * Element katalogu zaopatrzenia.
 */
data class SupplyCatalogItem(
    val id: String,
    val name: String,
    val unit: String,
    val category: String? = null,
)
