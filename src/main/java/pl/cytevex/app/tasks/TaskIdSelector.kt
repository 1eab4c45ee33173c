/*
 * Key function for lazy task lists that uses each task's id as its row key.
 */
package pl.cytevex.app.tasks

import pl.cytevex.app.network.ApiTask

internal val TaskIdSelector: (ApiTask) -> Any = { it.id }
