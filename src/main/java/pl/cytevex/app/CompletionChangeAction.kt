/*
 * Passes the completion value to the callback only while isFinal is false; final changes are
 * dropped.
 */
package pl.cytevex.app

object CompletionChangeAction {
    operator fun invoke(isFinal: Boolean, value: Int, onCompletionChange: (Int) -> Unit) {
        if (!isFinal) onCompletionChange(value)
    }
}
