/*
 * Task predicate that rejects every ApiTask and always returns false.
 */
package pl.cytevex.app.tasks

import pl.cytevex.app.network.ApiTask

private object NoTaskMatches : (ApiTask) -> Boolean {
    override fun invoke(it: ApiTask): Boolean = false
}
