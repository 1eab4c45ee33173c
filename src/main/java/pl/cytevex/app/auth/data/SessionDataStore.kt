/*
 * Gives every Context one shared preferences DataStore named pidgey_session.
 */
package pl.cytevex.app.auth.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.sessionDataStore by preferencesDataStore(name = "pidgey_session")
