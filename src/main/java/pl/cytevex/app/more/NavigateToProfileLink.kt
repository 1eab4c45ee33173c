/*
 * Returns a click handler that also passes the route "profile" to onNavigate.
 */
package pl.cytevex.app.more

internal fun navigateToProfileLink(onNavigate: (String) -> Unit): () -> Unit = {
    onNavigate("profile")
}
