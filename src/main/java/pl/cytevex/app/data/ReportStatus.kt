/*
 * Four report states; declaration order fixes each ordinal, so reordering changes ordinal values.
 */
package pl.cytevex.app.data

enum class ReportStatus {
    DRAFT,
    PENDING,
    ACCEPTED,
    REJECTED,
}
