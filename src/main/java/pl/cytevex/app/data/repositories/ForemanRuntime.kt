/*
 * Data class with read-only properties for a foreman's crew snapshot: headcounts, project
 * progress, efficiency, worked seconds, and member and task lists. The optional onlineMembersCount
 * defaults to null.
 */
package pl.cytevex.app.data.repositories

data class ForemanRuntime(
    val foremanName: String,
    val jobTitle: String,
    val crewName: String,
    val memberCount: Int,
    val presentCount: Int,
    val projectName: String,
    val projectProgress: Int,
    val efficiency: Int,
    val workedSeconds: Long,
    val pendingReports: Int,
    val members: List<ForemanMember>,
    val tasks: List<ForemanTask>,
    val onlineMembersCount: Int? = null
)
