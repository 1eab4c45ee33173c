/*
 * Prefixes scope ids with "scope:" so they cannot clash with the "task:" keys.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.ProjectWorkScope

internal object ActivityProjectMenuScopeKey : (ProjectWorkScope) -> Any? {
    override fun invoke(it: ProjectWorkScope) = "scope:${it.id}"
}
