package pl.cytevex.app.report

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Removes the lifecycle observer from its owner when the route's effect is disposed. */
private class ReportRouteObserverDisposer(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change; otherwise the observer outlives
     * the route.
     */
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
