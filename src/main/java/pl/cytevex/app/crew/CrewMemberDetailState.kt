/*
 * Detail screen state; a fresh one starts loading with no data or error.
 */
package pl.cytevex.app.crew

data class CrewMemberDetailState(
    val employeeId: String,
    val loading: Boolean = true,
    val data: CrewHoursDetailResponse? = null,
    val error: String? = null
)
