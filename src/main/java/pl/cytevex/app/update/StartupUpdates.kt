/*
 * Checks a JSON manifest for a newer build and downloads that build, reporting each step as a flow
 * of StartupUpdateState that runs on Dispatchers.IO. check emits Checking and then one final
 * state. The caller passes the Available state it received to download, which emits Downloading
 * progress and then either ReadyToInstall or Failed. Both steps use the same OkHttpClient, and
 * download writes into an updates folder under the cache directory.
 */
package pl.cytevex.app.update

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.cytevex.app.BuildConfig

/**
 * Where the latest-version manifest is read: the system property "pidgey.update.manifestUrl" when
 * set (runs and tests point it at the local API replacement), else BuildConfig.UPDATE_MANIFEST_URL.
 */
fun updateManifestUrl(): String = System.getProperty("pidgey.update.manifestUrl") ?: BuildConfig.UPDATE_MANIFEST_URL

/**
 * The update check at start: the manifest is read and trusted only through ProductionUpdatePolicy,
 * and an accepted offer is downloaded and checked against the manifest's sha256.
 */
class StartupUpdates(private val context: Context, private val client: OkHttpClient = OkHttpClient()) {
    /**
     * VERSION_NAME is only shown in the states. Whether a build is newer is decided by comparing
     * VERSION_CODE.
     */
    private val installed = BuildConfig.VERSION_NAME

    /**
     * Checking, then UpToDate, Available or Failed.
     */
    fun check(): Flow<StartupUpdateState> = flow {
        emit(StartupUpdateState.Checking(installed))
        // Any failure here becomes null and therefore Failed below: a network error, a non-success
        // status rejected by check, JSON that cannot be parsed, or fromJson returning null.
        val manifest = runCatching {
            client.newCall(Request.Builder().url(updateManifestUrl()).build()).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code}" }
                // A new Moshi is built on each check. KotlinJsonAdapterFactory is added last, so
                // it maps the manifest class by reflection.
                Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
                    .adapter(LatestVersionManifest::class.java).fromJson(response.body!!.string())
            }
        }.getOrNull()
        emit(
            when {
                manifest == null -> StartupUpdateState.Failed(installed, "Nie udało się sprawdzić aktualizacji.")
                // Trust is checked before the version, so an untrusted manifest is rejected even
                // when it names an older build.
                !ProductionUpdatePolicy.isTrustedManifest(manifest) -> StartupUpdateState.Failed(installed, "Odrzucono niezaufany opis aktualizacji.")
                ProductionUpdatePolicy.isNewerVersion(manifest.versionCode, BuildConfig.VERSION_CODE) -> StartupUpdateState.Available(manifest.versionName, manifest)
                else -> StartupUpdateState.UpToDate(installed)
            }
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Downloading with its progress, then ReadyToInstall when the file's sha256 matches the
     * manifest, or Failed.
     */
    fun download(offer: StartupUpdateState.Available): Flow<StartupUpdateState> = flow {
        val manifest = offer.manifest
        // The file name carries the version name, so a later download of the same version
        // overwrites the file. mkdirs creates the folder on first use.
        val apk = File(File(context.cacheDir, "updates").apply { mkdirs() }, "Pidgey_${manifest.versionName}.apk")
        emit(StartupUpdateState.Downloading(manifest.versionName, 0f))
        val result = runCatching {
            // The digest is fed the same bytes as the file while they stream, so the file never
            // has to be read a second time.
            val digest = MessageDigest.getInstance("SHA-256")
            client.newCall(Request.Builder().url(manifest.downloadUrl).build()).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code}" }
                val body = response.body!!
                val total = body.contentLength()
                var read = 0L
                body.byteStream().use { input ->
                    apk.outputStream().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            output.write(buffer, 0, count)
                            digest.update(buffer, 0, count)
                            read += count
                            // Progress is the share of bytes read so far; for example, 524288 of
                            // 2097152 bytes gives 0.25. When the server gives no length,
                            // contentLength is -1 and only the first 0f progress is shown.
                            if (total > 0) emit(StartupUpdateState.Downloading(manifest.versionName, read.toFloat() / total))
                        }
                    }
                }
            }
            // Each byte is written as two lowercase hex digits, with a negative byte such as -1
            // written as ff. The 64-character result is then compared with the manifest ignoring
            // case.
            digest.digest().joinToString("") { "%02x".format(it) }.equals(manifest.sha256, ignoreCase = true)
        }
        emit(
            when (result.getOrNull()) {
                true -> StartupUpdateState.ReadyToInstall(manifest.versionName, apk)
                // A mismatch, or any failure, deletes the file, so no unchecked APK stays in the
                // updates folder.
                false -> StartupUpdateState.Failed(installed, "Pobrany plik nie zgadza się z sumą kontrolną.").also { apk.delete() }
                null -> StartupUpdateState.Failed(installed, "Nie udało się pobrać aktualizacji.").also { apk.delete() }
            }
        )
    }.flowOn(Dispatchers.IO)
}
