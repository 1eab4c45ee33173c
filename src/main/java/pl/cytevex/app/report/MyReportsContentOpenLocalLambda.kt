/*
 * Wraps the open callback and one local draft entry into a no-argument handler that calls the
 * callback with that entry.
 */
package pl.cytevex.app.report

import kotlin.jvm.internal.Lambda

internal class MyReportsContentOpenLocalLambda(
    private val onOpenLocal: (LocalReportDraftEntry) -> Unit,
    private val entry: LocalReportDraftEntry,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onOpenLocal(entry)
    }
}
