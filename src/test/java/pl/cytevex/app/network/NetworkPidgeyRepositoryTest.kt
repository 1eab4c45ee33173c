/*
 * Exercises NetworkPidgeyRepository.submitReport end to end against the API replacement, signed in
 * as u-worker. The worker's tokens are written to SecureSessionPrefs before the repository and its
 * authenticated client are built. Each test builds a ReportSubmission through submission(),
 * optionally with real image files written by image(). It then inspects the server's stored
 * reports and its ReportArea, which holds the request-key index and the uploaded files. The tests
 * cover the create, upload and submit path, a segment of the hourly scope, and a 404 refusal
 * surfaced as ApiCallException.
 */
package pl.cytevex.app.network

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.cytevex.app.auth.data.SecureSessionPrefs
import pl.cytevex.app.data.HOURLY_WORK_SCOPE_FALLBACK_ID
import pl.cytevex.app.data.HOURLY_WORK_SCOPE_NAME
import pl.cytevex.app.data.repositories.ReportSubmission
import pl.cytevex.app.report.ReportMeasuredItem
import pl.cytevex.app.report.ReportWorkSegment
import pl.cytevex.app.stubs.ApiReplacement
import pl.cytevex.app.stubs.FakeAndroidKeyStore
import pl.cytevex.app.stubs.HostProcess
import pl.cytevex.app.stubs.ReportArea
import pl.cytevex.app.tasks.ReportQuantityEntry

/** NetworkPidgeyRepository as DI builds it, signed in as the seeded worker, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkPidgeyRepositoryTest {
    private lateinit var server: ApiReplacement
    private lateinit var repository: NetworkPidgeyRepository
    private val context get() = RuntimeEnvironment.getApplication()

    @Before fun start() {
        FakeAndroidKeyStore.install()
        HostProcess.freshInstall(context)
        server = ApiReplacement.start()
        val tokens = server.state.issueTokens("u-worker")
        // commit() makes the tokens readable by the client built on the next line.
        SecureSessionPrefs.get(context).edit().putString("access_token", tokens.accessToken).putString("refresh_token", tokens.refreshToken).commit()
        repository = NetworkPidgeyRepository(NetworkModule.api(NetworkModule.authenticatedClient(context)), context)
    }

    @After fun stop() = server.stop()

    /**
     * Fixed values for everything except the project, photos and segments. clientRequestId "req-1"
     * is what the server indexes the created report by, keyed together with the user as
     * "u-worker:req-1".
     */
    private fun submission(projectId: String, photoUris: List<String> = emptyList(), workSegments: List<ReportWorkSegment> = emptyList()) = ReportSubmission(
        projectId = projectId, taskId = null, workSessionId = null, type = "końcowy", workScopeId = "ws-1", scope = "Instalacja elektryczna",
        description = "Ułożono trasy kablowe.", taskStatus = "IN_PROGRESS", completionPercent = 60, problems = null,
        measuredItems = listOf(ReportMeasuredItem("Korytko kablowe", "12,5", "mb")), workplaceClean = true, reportComplete = true,
        photosConfirmed = true, photoUris = photoUris, clientRequestId = "req-1", workSegments = workSegments,
    )

    /**
     * Writes a 4×3 RGB image with one coloured pixel in the given ImageIO format, creating the
     * parent directories first. It returns the same File, so callers can compare its length with
     * what the server stored.
     */
    private fun image(file: File, format: String): File = file.apply {
        parentFile!!.mkdirs()
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB).apply { setRGB(1, 1, 0xFF8800) }, format, this)
    }

    @Test
    fun submitReportCreatesUploadsThePhotosAndSubmits() {
        // A finished session ses-1 of 7200 worked seconds, which the submission below links to
        // through workSessionId and which the settlement is computed from.
        server.state.workSessions["u-worker"] = mutableListOf(
            WorkSessionResponse("ses-1", "p-1", "t-1", "2026-12-14T07:00:00Z", "2026-12-14T09:00:00Z", "FINISHED", workedSeconds = 7200),
        )
        // A photo in app storage shared through a FileProvider content URI. Its sibling
        // ".captured-at" file holds the capture time that the server is expected to receive as
        // capturedAt.
        val shot = image(File(context.filesDir, "final-report-photos/shot.png"), "png")
        File("${shot.path}.captured-at").writeText("2026-12-14T08:15:00Z")
        // A second photo given as a plain file URI from the cache directory, with no capture-time
        // file, so its capturedAt is expected to be null.
        val picked = image(File(context.cacheDir, "picked.jpg"), "jpg")
        val segment = ReportWorkSegment("ws-1", "Instalacja elektryczna", "2026-12-14T07:00:00Z", "2026-12-14T09:00:00Z", "Trasy kablowe", 60)
        val photos = listOf(FileProvider.getUriForFile(context, "pl.cytevex.app.fileprovider", shot).toString(), Uri.fromFile(picked).toString())

        val result = runBlocking {
            // copy adds the task, the session and a quantity entry that the default submission
            // leaves empty.
            repository.submitReport(submission("p-1", photos, listOf(segment)).copy(taskId = "t-1", workSessionId = "ses-1", quantityEntries = listOf(ReportQuantityEntry("qi-1", 12.5))))
        }

        val report = server.state.reports.single()
        assertEquals(result.reportId, report.id)
        assertEquals("SUBMITTED", report.status)
        assertEquals("FINAL", report.reportType)
        // The report created for this submission must be the one the server recorded under the
        // user and request-key pair.
        assertEquals(report.id, server.state.area { ReportArea() }.createdByKey["u-worker:req-1"])
        // Both attachments are compared as sets of MIME type and size on disk, so the upload order
        // does not matter.
        assertEquals(setOf("image/png" to shot.length(), "image/jpeg" to picked.length()), report.attachments.map { it.mimeType to it.sizeBytes }.toSet())
        assertEquals(mapOf("image/png" to "2026-12-14T08:15:00Z", "image/jpeg" to null), server.state.area { ReportArea() }.files.values.associate { it.attachment.mimeType to it.capturedAt })
        // Two hours at the worker's 42 zł.
        assertEquals(8400L, result.settlementAmountMinor)
    }

    @Test
    fun aSegmentOfTheHourlyScopeIsConfirmedWithoutAnId() {
        // The segment carries HOURLY_WORK_SCOPE_FALLBACK_ID as its scope id.
        val segment = ReportWorkSegment(HOURLY_WORK_SCOPE_FALLBACK_ID, HOURLY_WORK_SCOPE_NAME, "2026-12-14T07:00:00Z", "2026-12-14T09:00:00Z", "Sprzątanie stanowiska", 100)

        runBlocking { repository.submitReport(submission("p-1", workSegments = listOf(segment))) }

        // The server records a null scope id for that segment, so the fallback id is not sent as a
        // real scope.
        assertEquals(listOf(null), server.state.reports.single().workSegments.map { it.workScopeId })
    }

    @Test
    fun aRefusedReportFailsWithTheServersMessage() {
        // "p-missing" is not a project the server knows, so the call is refused. The repository
        // throws ApiCallException carrying the HTTP status, the API error code and the server's
        // message.
        val error = assertThrows(ApiCallException::class.java) { runBlocking { repository.submitReport(submission("p-missing")) } }

        assertEquals(404, error.status)
        assertEquals("PROJECT_NOT_FOUND", error.apiCode)
        assertEquals("Nie znaleziono projektu.", error.message)
        // The refusal leaves no report on the server.
        assertTrue(server.state.reports.isEmpty())
    }
}
