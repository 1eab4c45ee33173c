/*
 * Click handler that splits the range at a candidate the user picked; lower and upper must be
 * non-null, or it throws.
 */
package pl.cytevex.app.report

import java.time.Instant

internal class SplitAtCandidate(
    private val onSplit: Function3<Instant, Instant?, Instant, Unit>,
    private val lower: Instant?,
    private val candidate: Instant,
    private val upper: Instant?,
) : Function0<Unit> {
    override fun invoke() { onSplit(lower!!, candidate, upper!!) }
}
