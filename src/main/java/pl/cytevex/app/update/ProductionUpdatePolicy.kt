/*
 * Decides whether a parsed manifest may be used, and whether a remote build is newer than the
 * installed one. A manifest passes only if every field matches a fixed value or a strict pattern
 * and the download URL points exactly at the expected HTTPS file for that version name.
 */
package pl.cytevex.app.update

import java.net.URI

/**
 * Dotted version numbers only, e.g. "3.0.2", so a version name can never bend the expected path.
 */
private val SAFE_VERSION_NAME = Regex("\\d{1,4}(\\.\\d{1,4}){1,3}")

object ProductionUpdatePolicy {

    fun isTrustedManifest(manifest: LatestVersionManifest): Boolean {
        // A URL that fails to parse rejects the manifest instead of throwing.
        val uri = runCatching { URI(manifest.downloadUrl) }.getOrNull() ?: return false
        // For example, a versionName of 3.0.2 gives /download/Pidgey_3.0.2_Production.apk.
        val expectedPath = "/download/Pidgey_${manifest.versionName}_Production.apk"
        return manifest.applicationId == "pl.cytevex.app" &&
            SAFE_VERSION_NAME.matches(manifest.versionName) &&
            manifest.versionCode > 0 &&
            manifest.sha256.matches(Regex("[a-fA-F0-9]{64}")) &&
            uri.scheme == "https" &&
            uri.host == "downloads.example" &&
            uri.path == expectedPath &&
            uri.userInfo == null &&
            uri.query == null &&
            uri.fragment == null
    }

    // Compares integer version codes only, so versionName plays no part and an equal code is not
    // newer.
    fun isNewerVersion(remoteVersionCode: Int, installedVersionCode: Int): Boolean =
        remoteVersionCode > installedVersionCode
}
