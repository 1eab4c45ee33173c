/*
 * Holds one foreman report's display fields, each kept as a plain string.
 */
package pl.cytevex.app.dashboard.foreman

data class ForemanReportUi(
    val id: String,
    val title: String,
    val author: String,
    val submittedAt: String,
    val status: String
)
