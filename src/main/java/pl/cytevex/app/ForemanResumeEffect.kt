/*
 * Supplies the body of a DisposableEffect that refreshes data each time the lifecycle owner
 * resumes. invoke registers a lifecycle observer and returns a result whose dispose removes that
 * observer, so the observer is active only while the effect is.
 */
package pl.cytevex.app

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import pl.cytevex.app.more.ForemanMoreViewModel
import pl.cytevex.app.viewmodels.AppViewModel

internal class ForemanResumeEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val moreModel: ForemanMoreViewModel,
    private val vm: AppViewModel,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Runs on every ON_RESUME, not just the first one, and ignores all other lifecycle
                // events.
                moreModel.refreshOnResume()
                vm.refreshIfStale()
            }
        }
        // If the lifecycle is already resumed, the new observer receives ON_RESUME at once, so a
        // refresh runs right away.
        lifecycleOwner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            // Without this removal, a disposed screen would keep refreshing and would keep both
            // view models reachable from the lifecycle.
            override fun dispose() { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }
}
