package pl.cytevex.app

// Accepts the value and does nothing with it.
internal object IgnoreString : (String) -> Unit {
    /**
     * A stateless object, so one shared instance serves every caller.
     */
    override fun invoke(it: String) { }
}
