/*
 * Sends the COMPLETED status string to the given status callback.
 */
package pl.cytevex.app

object SetCompletedStatus {
    operator fun invoke(onStatusChange: (String) -> Unit) {
        onStatusChange("COMPLETED")
    }
}
