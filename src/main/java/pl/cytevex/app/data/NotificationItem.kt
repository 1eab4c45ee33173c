/*
 * Immutable notification value; read defaults to false when omitted.
 */
package pl.cytevex.app.data

data class NotificationItem(
    val id: String,
    val title: String,
    val body: String,
    val targetRoute: String,
    val read: Boolean = false,
)
