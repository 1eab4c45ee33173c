/*
 * Carries a review request body whose comment is optional and defaults to null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ReviewBody(val comment: String? = null)
