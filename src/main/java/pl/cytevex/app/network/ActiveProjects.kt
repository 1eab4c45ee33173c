/*
 * Returns id and name pairs of ACTIVE projects, keeping the first directory entry for each id.
 */
package pl.cytevex.app.network

import pl.cytevex.app.more.MoreRepository

internal suspend fun MoreRepository.activeProjects(): List<Pair<String, String>> {
    val dir = required(api.projectDirectory()).distinctBy { it.id }
    val withoutStatus = dir.filter { it.status == null }
    // A null status on any project fails with IllegalStateException before any filtering by
    // status.
    check(withoutStatus.isEmpty()) { "Check failed." }
    return dir.filter { it.status == "ACTIVE" }.map { it.id to it.name }
}
