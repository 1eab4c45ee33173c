/*
 * Zero-argument callback that calls onFiles with the id fixed at construction.
 */
package pl.cytevex.app.tasks

internal class OpenFilesAction(val onFiles: (String) -> Unit, val id: String) : () -> Unit {
    override fun invoke() {
        onFiles(id)
    }
}
