package pl.cytevex.app.projects

// List items carry no content type.
internal object NoContentType : Function1<Any?, Any?> {
    /**
     * Every item gets the same null type, so none is told apart by type.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
