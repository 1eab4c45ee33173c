/*
 * Returns a click handler that passes the route "profile" to onNavigate.
 */
package pl.cytevex.app.more

internal fun navigateToProfile(onNavigate: (String) -> Unit): () -> Unit = {
    onNavigate("profile")
}
