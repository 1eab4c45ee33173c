/*
 * Consumes every pointer change in the Initial pass, so descendants receive them already consumed.
 */
package pl.cytevex.app.report

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.consumePointerEvents() {
    awaitPointerEventScope {
        // The loop never returns; it ends only when the pointer input coroutine is cancelled.
        while (true) awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
    }
}
