/*
 * Pairs a stored draft with the project, task and context ids parsed from its storage key.
 */
package pl.cytevex.app.report

data class LocalReportDraftEntry(val key: String, val projectId: String, val taskId: String, val contextId: String, val draft: LocalReportDraft) {
    /**
     * The context counts as a session only when it is non-blank and differs from the draft's
     * reportId, so a context id equal to reportId yields null.
     */
    val sessionId: String? get() = contextId.takeIf { it.isNotBlank() && it != draft.reportId }
}
