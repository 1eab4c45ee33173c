/*
 * Persists one foreman flag in a Preferences DataStore: saveRole writes it and isForeman streams
 * it.
 */
package pl.cytevex.app.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SessionStore(private val dataStore: DataStore<Preferences>) {
    private val foremanKey = booleanPreferencesKey("foreman_role")

    /**
     * Emits false until a role has been saved, then the stored value after each saveRole.
     */
    val isForeman: Flow<Boolean> = dataStore.data.map { it[foremanKey] ?: false }

    suspend fun saveRole(value: Boolean) {
        dataStore.edit { it[foremanKey] = value }
    }
}
