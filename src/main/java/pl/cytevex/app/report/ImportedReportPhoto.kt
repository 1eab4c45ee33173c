/*
 * Holds a photo's URI string together with its file name.
 */
package pl.cytevex.app.report

data class ImportedReportPhoto(val uri: String, val filename: String)
