package pl.cytevex.app.tasks

private object TasksNoOpOpenFile : (String, String) -> Unit {
    /**
     * Both arguments are ignored; calling it never has any effect at all.
     */
    override fun invoke(taskId: String, attachmentId: String) {}
}
