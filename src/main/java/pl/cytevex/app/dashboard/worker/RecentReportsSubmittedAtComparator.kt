/*
 * Orders reports newest first by comparing submittedAt in reverse.
 */
package pl.cytevex.app.dashboard.worker

import java.util.Comparator

import pl.cytevex.app.data.WorkReport

internal class RecentReportsSubmittedAtComparator<T> : Comparator<WorkReport> {
    override fun compare(a: WorkReport, b: WorkReport): Int = compareValues(b.submittedAt, a.submittedAt)
}
