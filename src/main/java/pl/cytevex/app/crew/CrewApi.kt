/*
 * Retrofit endpoints for crew hours: a paged per-employee summary, and one employee's sessions
 * between from and to.
 */
package pl.cytevex.app.crew

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CrewApi {
    /**
     * Defaults ask for page 0, 100 rows, sorted by employee ascending.
     */
    @GET("employee-hours")
    suspend fun crewEmployeeHours(
        @Query("crewId") crewId: String,
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 100,
        @Query("sort") sort: String = "employee",
        @Query("direction") direction: String = "asc"
    ): Response<CrewHoursPageResponse>

    /**
     * Returns Response, so callers check the HTTP status.
     */
    @GET("employee-hours/{employeeId}")
    suspend fun crewEmployeeHoursDetail(
        @Path("employeeId") employeeId: String,
        @Query("from") from: String,
        @Query("to") to: String
    ): Response<CrewHoursDetailResponse>
}
