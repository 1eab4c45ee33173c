/*
 * Moshi request body with a credential and device details; platform defaults to ANDROID and
 * pushToken to null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ActivateBody(
    val credential: String,
    val deviceIdentifier: String,
    val appVersion: String,
    val platform: String = "ANDROID",
    val osVersion: String?,
    val pushToken: String? = null
)
