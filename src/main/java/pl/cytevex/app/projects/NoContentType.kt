package pl.cytevex.app.projects

// List items carry no content type.
internal object NoContentType : Function1<Any?, Any?> {
    /**
     * Every item gets the same null type, so none is told apart by type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
