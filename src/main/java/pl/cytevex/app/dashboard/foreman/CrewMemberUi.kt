/*
 * Holds one crew member's display values; efficiency, bonus and start time can be null.
 */
package pl.cytevex.app.dashboard.foreman

data class CrewMemberUi(
    val initials: String,
    val name: String,
    val role: String,
    val efficiency: Int?,
    val bonusMinor: Long?,
    val status: String,
    val startedAt: String? = null,
)
