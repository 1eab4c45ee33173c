/*
 * Wraps a query callback so that invoking it resets the query to an empty string.
 */
package pl.cytevex.app.tasks

internal class ClearQueryAction(private val onQuery: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onQuery("")
    }
}
