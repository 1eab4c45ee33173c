/*
 * Removes the effect's lifecycle observer on disposal, and is the result ResumeObserverEffect
 * returns after adding its observer.
 */
package pl.cytevex.app

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Without this removal, the observer would keep firing after the effect leaves
        // composition.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
