package pl.cytevex.app.network

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.ReportSubmission
import pl.cytevex.app.data.repositories.ReportSubmissionResult
import pl.cytevex.app.report.composeReportDescription
import pl.cytevex.app.report.normalizedReportQuantity
import pl.cytevex.app.tasks.requireTaskQuantities
import pl.cytevex.app.tasks.verifyPersistedQuantities

@Singleton
class NetworkPidgeyRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: PidgeyApi
) : PidgeyRepository {

    // Creates or updates a work report, uploads its missing attachments and, when requested,
    // moves it through ready/submit until the backend confirms a submitted state.
    override suspend fun submitReport(submission: ReportSubmission): ReportSubmissionResult {
        // Capability checks run before any report is written, so an unsupported backend fails the
        // call before a report exists.
        if (submission.quantityEntries != null) requireTaskQuantities(api)
        if (submission.workSegments.isNotEmpty()) {
            val capabilitiesResponse = api.reportCapabilities()
            // A 404 is passed on as a missing segments version, before the body of the error
            // response is read.
            if (capabilitiesResponse.code() == 404) requireWorkSegmentsCapability(null)
            requireWorkSegmentsCapability(capabilitiesResponse.requireBody().workSegmentsVersion)
        }
        val date = LocalDate.now().toString()
        // Only the first item with a non-blank description and a quantity that normalizes fills
        // the single quantity fields; every item still goes into the description.
        val firstMeasuredItem = submission.measuredItems
            .firstOrNull { it.description.isNotBlank() && normalizedReportQuantity(it.quantity) != null }
        // FINAL needs a type containing "ko" in any case plus either work segments or 100%
        // completion. The local hours scope id is sent as null.
        val request = ReportBody(
            projectId = submission.projectId,
            taskId = submission.taskId,
            workSessionId = submission.workSessionId,
            scheduledTaskItemId = null,
            reportType = if (submission.type.contains("ko", ignoreCase = true) && (submission.workSegments.isNotEmpty() || submission.completionPercent == 100)) "FINAL" else "PARTIAL",
            workStartedAt = date,
            workCompletedAt = date,
            quantity = firstMeasuredItem?.quantity?.let { normalizedReportQuantity(it) }?.toDouble(),
            quantityUnit = firstMeasuredItem?.unit,
            description = composeReportDescription(submission.description, submission.measuredItems, submission.factualConfirmed),
            workScopeId = submission.workScopeId.takeIf { it != "local-hours-work" },
            scope = submission.scope,
            taskStatus = submission.taskStatus,
            completionPercent = submission.completionPercent,
            problems = submission.problems,
            workplaceClean = submission.workplaceClean,
            reportComplete = submission.reportComplete,
            photosConfirmed = submission.photosConfirmed,
            workSegments = submission.workSegments.takeIf { it.isNotEmpty() }?.map { it.toDto() },
            quantityEntries = submission.quantityEntries
        )
        val created = submission.existingReportId?.let { api.updateReport(it, request) } ?: api.createReport(submission.clientRequestId, request)
        // When an update of an existing report fails during submission, a copy of it already in a
        // committed state on the server is taken as the result instead of failing.
        val committedDraft = if (!created.isSuccessful && submission.submitNow && submission.existingReportId != null)
            api.workReports().requireBody().firstOrNull {
                it.id == submission.existingReportId && it.status in setOf("SUBMITTED", "PENDING", "UNDER_REVIEW", "APPROVED", "SETTLED")
            } else null
        var report = committedDraft ?: created.requireBody()
        val reportId = report.id
        // Frozen reports skip the repeat update, the uploads, ready and submit; only the persisted
        // segments and quantities are checked.
        val alreadyFrozen = report.status in setOf("SUBMITTED", "PENDING", "UNDER_REVIEW", "APPROVED", "SETTLED")
        // A newly created report gets the same body once more through update.
        if (!alreadyFrozen && submission.existingReportId == null) report = api.updateReport(reportId, request).requireBody()
        verifyPersistedWorkSegments(submission.workSegments, report.workSegments)
        verifyPersistedQuantities(submission.quantityEntries, report.quantityEntries)
        if (!alreadyFrozen) {
            val existingAttachments = report.attachments.mapTo(mutableSetOf()) { it.originalName }
            val missingFiles = withContext(Dispatchers.IO) { submitReportCandidates(submission, this@NetworkPidgeyRepository, existingAttachments) }
            val existingImageCount = report.attachments.count { it.mimeType.startsWith("image/") }
            // Stored images plus every file still to upload must stay within 20; 17 stored images
            // leave room for 3 files.
            require(existingImageCount + missingFiles.size <= 20) { "Raport może zawierać maksymalnie 20 zdjęć, łącznie ze zdjęciami zapisanymi na platformie." }
            missingFiles.forEach { (uri, mimeType, originalName) ->
                val (bytes, checksum) = withContext(Dispatchers.IO) { prepareReportUpload(context, uri, mimeType, originalName) }
                val requestBody = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
                val part = MultipartBody.Part.createFormData("file", originalName, requestBody)
                api.attachment("WORK_REPORT", reportId, part, checksum).requireBody()
                // Keeps the name set in step with what the server now holds.
                existingAttachments += originalName
            }
            verifyPersistedWorkSegments(submission.workSegments, report.workSegments)
            verifyPersistedQuantities(submission.quantityEntries, report.quantityEntries)
        }
        // Minutes become seconds and the amount becomes hundredths. Rounding turns 12.34 * 100 =
        // 1233.9999… into 1234, which truncation would not.
        if (!submission.submitNow) return ReportSubmissionResult(reportId, null, report.projectId, report.taskId, report.reportType, report.completionPercent, report.workedMinutes.toLong() * 60, report.settlement?.let { (it.amount * 100).roundToLong() }, report.settlement?.currency, report.settlement?.status)
        if (!alreadyFrozen) {
            report = api.ready(reportId).requireBody()
            verifyPersistedWorkSegments(submission.workSegments, report.workSegments)
            verifyPersistedQuantities(submission.quantityEntries, report.quantityEntries)
        }
        // Verification runs again after submit, even when submit was skipped for a frozen report.
        if (!alreadyFrozen) report = api.submit(reportId).requireBody()
        verifyPersistedWorkSegments(submission.workSegments, report.workSegments)
        verifyPersistedQuantities(submission.quantityEntries, report.quantityEntries)
        // The report counts as sent only once the backend returns a submitted lifecycle state.
        if (report.status !in setOf("SUBMITTED", "PENDING", "UNDER_REVIEW", "APPROVED", "SETTLED")) {
            throw java.io.IOException("Backend nie potwierdził wysłania raportu.")
        }
        return ReportSubmissionResult(reportId, null, report.projectId, report.taskId, report.reportType, report.completionPercent, report.workedMinutes.toLong() * 60, report.settlement?.let { (it.amount * 100).roundToLong() }, report.settlement?.currency, report.settlement?.status)
    }

}
