// Stand-in for the download server of app updates: the manifest of the offered version, built from
// state.update and the sha256 of state.apk, and those APK bytes under the file name it states.
// Tests set state.update / state.apk to offer another version; apps are pointed at manifestUrl.
package pl.cytevex.app.stubs

import java.security.MessageDigest
import pl.cytevex.app.BuildConfig
import pl.cytevex.app.update.LatestVersionManifest

fun Router.updateRoutes() {
    get("/download/version.json") { respond(state.updateManifest()) }
    get("/download/{file}") {
        if (param("file") != state.apkFileName()) fail(404, "NOT_FOUND", "Nie znaleziono pliku.")
        respondBytes(state.apk, "application/vnd.android.package-archive")
    }
}

fun ApiState.apkFileName() = "Pidgey_${update.versionName}_Production.apk"

fun ApiState.updateManifest() = LatestVersionManifest(
    applicationId = BuildConfig.APPLICATION_ID,
    versionName = update.versionName,
    versionCode = update.versionCode,
    minimumSupportedVersion = update.minimumSupportedVersion,
    sha256 = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) },
    downloadUrl = "${update.downloadBase}/download/${apkFileName()}",
)
