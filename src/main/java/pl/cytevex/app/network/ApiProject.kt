/*
 * Carries a decoded project and its work scopes; the scope list defaults to empty when built
 * without one.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ApiProject(
    val id: String,
    val name: String,
    val description: String?,
    val location: String?,
    val progress: Int,
    val workScopeDetails: List<ApiProjectWorkScope> = emptyList(),
)
