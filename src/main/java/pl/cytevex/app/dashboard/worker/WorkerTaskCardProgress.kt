/*
 * Turns an integer percentage into a fraction by dividing it by 100, so 45 gives 0.45.
 */
package pl.cytevex.app.dashboard.worker

internal class WorkerTaskCardProgress(
    private val progress: Int
) : Function0<Float> {
    override operator fun invoke(): Float {
        return progress.toFloat() / 100f
    }
}
