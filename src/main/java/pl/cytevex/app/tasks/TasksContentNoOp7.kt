package pl.cytevex.app.tasks

private object TasksContentNoOp7 : (String, String) -> Unit {
    /**
     * Both arguments are ignored; calling it never has any effect at all.
     */
    override fun invoke(p1: String, p2: String) {}
}
