/*
 * Groups imported photos with the sources to delete and a message, under a random id.
 */
package pl.cytevex.app.report

import java.util.UUID

data class ReportPhotoImportBatch(
    val id: String = UUID.randomUUID().toString(),
    val photos: List<ImportedReportPhoto>,
    val sourcesToDelete: List<String>,
    val message: String
)
