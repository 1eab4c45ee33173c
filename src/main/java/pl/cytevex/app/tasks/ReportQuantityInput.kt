/*
 * Pairs an item id with unparsed quantity text and implements Java Serializable.
 */
package pl.cytevex.app.tasks

import java.io.Serializable

data class ReportQuantityInput(
    val itemId: String,
    val quantity: String,
) : Serializable
