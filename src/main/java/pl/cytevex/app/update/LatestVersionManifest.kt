/*
 * Describes one remote release: its application id, version, minimum supported version, SHA-256
 * checksum and download URL.
 */
package pl.cytevex.app.update

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class LatestVersionManifest(
    val applicationId: String,
    val versionName: String,
    val versionCode: Int,
    val minimumSupportedVersion: String,
    val sha256: String,
    val downloadUrl: String,
)
