package pl.cytevex.app

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import pl.cytevex.app.more.MoreViewModel
import pl.cytevex.app.viewmodels.AppViewModel

/**
 * Refreshes the `more` data and the app state whenever the lifecycle owner resumes; the observer
 * is removed again when the effect is disposed.
 */
internal class ResumeObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val moreModel: MoreViewModel,
    private val vm: AppViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                moreModel.refreshOnResume()
                vm.refreshIfStale()
            }
        }
        // Adding to an already-resumed owner replays ON_RESUME at once, so both refreshes also run
        // on first composition.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Disposal removes this same observer instance, so restarting the effect never stacks
        // observers.
        return LifecycleObserverDisposable(lifecycleOwner, observer)
    }
}
