/*
 * Sends the IN_PROGRESS status string to the given status callback.
 */
package pl.cytevex.app

object SetInProgressStatus {
    operator fun invoke(onStatusChange: (String) -> Unit) {
        onStatusChange("IN_PROGRESS")
    }
}
