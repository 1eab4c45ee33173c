package pl.cytevex.app.worktime

import java.io.IOException

/**
 * Returns true if the block completes and false on IOException, while other exceptions still
 * propagate.
 */
suspend fun tryWorkContinuationNetwork(block: suspend () -> Unit): Boolean =
    try {
        block()
        true
    } catch (_: IOException) {
        false
    }
