// Host stand-in for a fresh process: Robolectric gives each test a new application and data
// directory but keeps one JVM, so what a real process caches for its life still points at an
// earlier test's application: the session DataStore (one per process) and FileProvider's roots
// (cached per authority). A test that starts the app calls [freshInstall] first.
package pl.cytevex.app.stubs

import android.content.Context
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import pl.cytevex.app.auth.data.sessionDataStore

object HostProcess {
    fun freshInstall(context: Context) {
        runBlocking { context.sessionDataStore.edit { it.clear() } }
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }
}
