/*
 * Reads, filters and checks locally saved report drafts. The owner string comes from the stored
 * access token, and only keys with that prefix are parsed into entries, newest first. Entries can
 * then be filtered against server reports, and a checklist mask can be tested for completeness.
 */
package pl.cytevex.app.report

import android.content.Context
import android.util.Base64
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONObject
import pl.cytevex.app.auth.data.SecureSessionPrefs
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.WorkReport

// Drafts are stored in the final_report_drafts SharedPreferences under keys
// "$owner:$projectId:$taskId:$contextId".
fun localReportDraftOwner(context: Context): String? = runCatching {
    // Any failure, including a missing token, a malformed payload or a missing "org" claim, makes
    // the whole function return null.
    val token = SecureSessionPrefs.get(context).getString("access_token", null) ?: return@runCatching null
    // The token's second dot-separated segment is the payload, decoded as URL-safe Base64 JSON.
    val payload = String(Base64.decode(token.split('.')[1], Base64.URL_SAFE))
    // The owner is "org:uid", falling back to "sub" when "uid" is blank or absent, so the owner
    // itself contains a colon.
    JSONObject(payload).let { "${it.getString("org")}:${it.optString("uid").ifBlank { it.getString("sub") }}" }
}.getOrNull()

fun localReportDraftEntries(owner: String?, values: Map<String, *>): List<LocalReportDraftEntry> {
    // With no owner, no drafts are returned at all.
    if (owner.isNullOrBlank()) return emptyList()
    // The reflective Kotlin adapter fills absent JSON fields from the constructor defaults.
    val draftAdapter = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(LocalReportDraft::class.java)
    return values.mapNotNull { (key, raw) ->
        if (!key.startsWith("$owner:")) return@mapNotNull null
        // Stripping the owner prefix leaves exactly three parts for a valid key; for example
        // "o:u:p1:t1:c1" gives p1, t1 and c1.
        val parts = key.removePrefix("$owner:").split(':')
        // Only projectId must be non-blank; an empty contextId is allowed and gives a null
        // sessionId.
        if (parts.size != 3 || parts[0].isBlank()) return@mapNotNull null
        // Non-string values and JSON that fails to parse are skipped rather than thrown.
        val draft = runCatching { draftAdapter.fromJson(raw as? String ?: return@mapNotNull null) }.getOrNull() ?: return@mapNotNull null
        LocalReportDraftEntry(key, parts[0], parts[1], parts[2], draft)
    }.sortedByDescending { it.draft.savedAt }
}

fun listLocalReportDrafts(context: Context, owner: String?): List<LocalReportDraftEntry> =
    localReportDraftEntries(owner, context.getSharedPreferences("final_report_drafts", Context.MODE_PRIVATE).all)

/**
 * A draft is dropped when a PENDING or ACCEPTED report matches it by id, or by the same session
 * and report type.
 */
fun List<LocalReportDraftEntry>.recoverableAgainst(reports: List<WorkReport>) = filterNot { entry -> reports.any {
    (it.id == entry.draft.reportId || (entry.sessionId != null && it.workSessionId == entry.sessionId && it.type == entry.draft.kind))
        && (it.status == ReportStatus.PENDING || it.status == ReportStatus.ACCEPTED)
} }

/**
 * The lowest three bits must all be set: 0b1111 passes, 0b0101 fails.
 */
fun requiredReportChecksComplete(mask: Int) = mask and 0b111 == 0b111
