/*
 * Sends a presence heartbeat every 25 seconds while an activity is started and the remembered
 * session has a user id. The init block registers the instance for activity lifecycle callbacks,
 * and the started-activity set drives the foreground flag. report combines that flag with the
 * session flow. collectLatest cancels the running heartbeat loop whenever the derived user id
 * changes, so only one loop runs at a time.
 */
package pl.cytevex.app.startup

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import pl.cytevex.app.auth.domain.SessionRepository
import pl.cytevex.app.network.PidgeyApi

@Singleton
class MobilePresenceReporter @Inject constructor(
    @ApplicationContext context: Context,
    private val sessions: SessionRepository,
    private val api: PidgeyApi
) : Application.ActivityLifecycleCallbacks {
    private val foreground = MutableStateFlow(false)
    /**
     * Foreground is true exactly while this set is non-empty, so stopping one of two started
     * activities leaves it true.
     */
    private val started = mutableSetOf<Activity>()

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    suspend fun report() {
        coroutineScope {
            // Yields the user id only while in the foreground. distinctUntilChanged stops a
            // re-emitted session with the same id from restarting the loop, and a null id cancels
            // it without starting another.
            combine(
                foreground,
                sessions.observeRememberedSession().catch { emit(null) }
            ) { isForeground, session ->
                if (isForeground) session?.userId else null
            }
                .distinctUntilChanged()
                .collectLatest { userId ->
                    if (userId == null) return@collectLatest
                    while (isActive) {
                        try {
                            api.presenceHeartbeat()
                        } catch (error: CancellationException) {
                            // Rethrown so collectLatest can cancel this loop, since the catch
                            // below would otherwise swallow it.
                            throw error
                        } catch (_: Exception) {
                            // Failed heartbeats are ignored; the next one is sent after the delay.
                        }
                        delay(25_000)
                    }
                }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        started += activity
        foreground.value = true
    }

    override fun onActivityStopped(activity: Activity) {
        started -= activity
        foreground.value = started.isNotEmpty()
    }

    override fun onActivityDestroyed(activity: Activity) { started -= activity; foreground.value = started.isNotEmpty() }

    override fun onActivityCreated(activity: Activity, state: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
}
