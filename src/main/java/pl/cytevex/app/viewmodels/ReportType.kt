/*
 * Two report kinds whose value strings are compared with WorkReport.type.
 */
package pl.cytevex.app.viewmodels

enum class ReportType(val value: String) {
    PARTIAL("częściowy"),
    FINAL("końcowy"),
}
