/*
 * Cleanup returned from a DisposableEffect: on dispose it detaches the lifecycle observer first
 * and then marks the model inactive.
 */
package pl.cytevex.app.crew

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class LifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val model: CrewViewModel
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
        model.setActive(false)
    }
}
