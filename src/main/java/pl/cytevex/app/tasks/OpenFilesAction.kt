package pl.cytevex.app.tasks

private class OpenFilesAction(val onFiles: (String) -> Unit, val id: String) : () -> Unit {
    override fun invoke() {
        // Captures the task id so callers get a no-argument click handler.
        onFiles(id)
    }
}
