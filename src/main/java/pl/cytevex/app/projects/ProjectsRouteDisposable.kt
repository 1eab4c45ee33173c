/*
 * Serves as a DisposableEffect result that, when disposed, removes the given observer from the
 * given lifecycle, so it stops receiving events.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class ProjectsRouteDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
