package pl.cytevex.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import pl.cytevex.app.startup.MobilePresenceReporter

/**
 * Injecting the presence reporter registers it for the activity lifecycle before any activity
 * starts.
 */
@HiltAndroidApp(Application::class)
class PidgeyApplication : Hilt_PidgeyApplication() {
    @Inject lateinit var presenceReporter: MobilePresenceReporter
}
