/*
 * Adapts a one-string callback to onFile, passing the captured id first and the received string
 * second.
 */
package pl.cytevex.app.tasks

internal class FileSelectAction(val onFile: (String, String) -> Unit, val id: String) : (String) -> Unit {
    override fun invoke(it: String) {
        onFile(id, it)
    }
}
