/*
 * Decides whether a login reply with status 502, 503 or 504 is retried, and how long to wait
 * first.
 */
package pl.cytevex.app.network

import kotlin.ranges.coerceIn

object LoginRetryPolicy {
    private val transientDeploymentStatuses = setOf(502, 503, 504)
    private const val maxRetries = 4

    fun shouldRetry(status: Int, completedRetries: Int): Boolean =
        status in transientDeploymentStatuses && completedRetries < maxRetries

    /**
     * Shift doubles 750 per retry, clamped at three: 0 gives 750, 1 gives 1500, 3 or more give
     * 6000 ms.
     */
    fun delayMillis(completedRetries: Int): Long =
        750L shl completedRetries.coerceIn(0, 3)
}
