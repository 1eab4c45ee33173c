/*
 * Predicate over ApiTask that returns false for every task.
 */
package pl.cytevex.app

import pl.cytevex.app.network.ApiTask

internal object AlwaysFalseTask : (ApiTask) -> Boolean {
    override fun invoke(it: ApiTask): Boolean = false
}
