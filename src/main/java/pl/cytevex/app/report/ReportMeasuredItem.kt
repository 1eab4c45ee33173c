/*
 * A serializable line item whose quantity and unit are plain strings.
 */
package pl.cytevex.app.report

import java.io.Serializable

data class ReportMeasuredItem(
    val description: String,
    val quantity: String,
    val unit: String
) : Serializable
