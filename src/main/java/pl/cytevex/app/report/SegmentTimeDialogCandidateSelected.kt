/*
 * Click handler that saves the chosen candidate instant as its ISO-8601 string.
 */
package pl.cytevex.app.report

import java.time.Instant

private class SegmentTimeDialogCandidateSelected(
    private val onSave: (String) -> Unit,
    private val candidate: Instant
) : () -> Unit {
    override fun invoke() = onSave(candidate.toString())
}
