/*
 * Holds a crew member's name, status and optional start time.
 */
package pl.cytevex.app.data.repositories

data class ForemanMember(val name: String, val status: String, val startedAt: String? = null)
