/*
 * Persists a login session split across two stores: the remembered flag, user id, display name,
 * role and expiry go into the sessionDataStore preferences, while tokens, expiry and a copy of the
 * user id go into SecureSessionPrefs. Each write runs inside a DataStore edit and, within it,
 * synchronized on SecureSessionPrefs.tokenLock, so the secure commit and the preference change are
 * made together with respect to other writers holding that lock. Reads rebuild the session through
 * sessionFromPreferences, which needs both stores to agree on the user. The conditional save and
 * clear act only while the stored refresh token matches what the caller expects.
 */
package pl.cytevex.app.auth.data

import android.content.Context

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.SessionRepository
import pl.cytevex.app.auth.domain.UserRole

@Singleton
class PreferencesSessionRepository @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val revoker: SessionRevoker
) : SessionRepository {
    override fun observeRememberedSession(): Flow<AuthSession?> =
        context.sessionDataStore.data.map<_, AuthSession?> { preferences ->
            sessionFromPreferences(preferences, requireRemembered = true, requireValidAccessToken = false)
        }

    override suspend fun rememberedSession(): AuthSession? =
        with(context) {
            val current = sessionDataStore.data.first()
            // A session stored without "remember" may be migrated to a remembered one.
            val preferences = if (current[Keys.remembered] == false) {
                // The flag is checked again inside the edit because another writer may have
                // changed it after first(); edit returns the updated snapshot used below.
                sessionDataStore.edit { mutablePreferences ->
                    synchronized(SecureSessionPrefs.tokenLock) {
                        if (mutablePreferences[Keys.remembered] == false &&
                            canMigratePasswordOptOutSession(
                                sessionFromPreferences(
                                    mutablePreferences,
                                    requireRemembered = false,
                                    requireValidAccessToken = false
                                )
                            )
                        ) mutablePreferences[Keys.remembered] = true
                    }
                }
            } else {
                current
            }
            // Still null if the migration check declined and the flag stayed false.
            sessionFromPreferences(preferences, requireRemembered = true, requireValidAccessToken = false)
        }

    /**
     * Same remembered read without migration, returned only when canRefreshAfterBiometric accepts
     * it.
     */
    override suspend fun biometricSession(): AuthSession? =
        sessionFromPreferences(
            context.sessionDataStore.data.first(),
            requireRemembered = true,
            requireValidAccessToken = false
        )
            ?.takeIf { it.canRefreshAfterBiometric() }

    override suspend fun save(session: AuthSession, remember: Boolean) {
        context.sessionDataStore.edit { preferences ->
            synchronized(SecureSessionPrefs.tokenLock) {
                // A failed commit throws here, which aborts the DataStore edit, so the preferences
                // below are not written either.
                check(
                    SecureSessionPrefs.get(context).edit()
                        .putString("access_token", session.accessToken)
                        .putString("refresh_token", session.refreshToken)
                        .putString("session_user_id", session.userId)
                        .putLong("access_expires_at", session.validUntilEpochMillis)
                        .commit()
                )
            }
            preferences[Keys.remembered] = remember
            preferences[Keys.userId] = session.userId
            preferences[Keys.displayName] = session.displayName
            preferences[Keys.role] = session.role.name
            preferences[Keys.validUntil] = session.validUntilEpochMillis
        }
    }

    /**
     * Returns true only when the edit applied the new tokens.
     */
    override suspend fun saveIfCurrent(session: AuthSession, expected: AuthSession): Boolean {
        var saved = false
        context.sessionDataStore.edit { preferences ->
            synchronized(SecureSessionPrefs.tokenLock) {
                val secure = SecureSessionPrefs.get(context)
                val storedRefreshToken = secure.getString("refresh_token", null)
                // Accepts the stored refresh token if it is still the expected one or is already
                // the new one. Example: expected "A", new "B": stored "A" or "B" saves, stored "C"
                // or none returns false.
                if (
                    session.userId == expected.userId &&
                    preferences[Keys.remembered] == true &&
                    preferences[Keys.userId] == expected.userId &&
                    storedRefreshToken != null &&
                    (
                        storedRefreshToken == expected.refreshToken ||
                            storedRefreshToken == session.refreshToken
                    )
                ) {
                    // session_user_id is not rewritten because the user id is required to be
                    // unchanged.
                    check(
                        secure.edit()
                            .putString("access_token", session.accessToken)
                            .putString("refresh_token", session.refreshToken)
                            .putLong("access_expires_at", session.validUntilEpochMillis)
                            .commit()
                    )
                    preferences[Keys.displayName] = session.displayName
                    preferences[Keys.role] = session.role.name
                    preferences[Keys.validUntil] = session.validUntilEpochMillis
                    saved = true
                }
            }
        }
        // saved is set inside the edit block and read only after edit has completed.
        return saved
    }

    override suspend fun rememberedIdentifier(): String? =
        SecureSessionPrefs.get(context).getString("remembered_identifier", null)

    override suspend fun rememberIdentifier(identifier: String?) {
        // Null or blank input removes the entry; otherwise it is trimmed and cut to 120
        // characters, so "  bob  " is stored as "bob".
        check(
            SecureSessionPrefs.get(context)
                .edit()
                .also { editor ->
                    identifier?.takeIf { it.isNotBlank() }?.let {
                        editor.putString("remembered_identifier", it.trim().take(120))
                    } ?: editor.remove("remembered_identifier")
                }
                .commit(),
            { "Nie udało się zapisać loginu." }
        )
    }

    override suspend fun clear() {
        // Captured under the lock before the tokens are removed, so revocation uses the token that
        // was actually stored.
        var refreshToken: String? = null
        context.sessionDataStore.edit { preferences ->
            synchronized(SecureSessionPrefs.tokenLock) {
                val secure = SecureSessionPrefs.get(context)
                refreshToken = secure.getString("refresh_token", null)
                check(
                    secure.edit()
                        .remove("access_token")
                        .remove("refresh_token")
                        .remove("access_expires_at")
                        .remove("session_user_id")
                        .commit()
                )
                // Removes every DataStore key, including the remembered flag.
                preferences.clear()
            }
        }
        // Runs after the edit and outside the lock, and may receive null when no refresh token was
        // stored.
        revoker.revoke(refreshToken)
    }

    /**
     * Same wipe as clear, including revocation of the stored refresh token.
     */
    override suspend fun endActiveSession() = clear()

    /**
     * Unlike clear, this never calls the revoker.
     */
    override suspend fun clearIfCurrent(expected: AuthSession) {
        context.sessionDataStore.edit { preferences ->
            synchronized(SecureSessionPrefs.tokenLock) {
                val secure = SecureSessionPrefs.get(context)
                // Wipes only when both the stored user id and the refresh token match the expected
                // session, leaving a newer session intact.
                if (
                    preferences[Keys.userId] == expected.userId &&
                    secure.getString("refresh_token", null) == expected.refreshToken
                ) {
                    check(
                        secure.edit()
                            .remove("access_token")
                            .remove("refresh_token")
                            .remove("access_expires_at")
                            .remove("session_user_id")
                            .commit()
                    )
                    preferences.clear()
                }
            }
        }
    }

    private fun sessionFromPreferences(
        preferences: Preferences,
        requireRemembered: Boolean,
        requireValidAccessToken: Boolean = true
    ): AuthSession? {
        // A missing flag counts as not remembered.
        if (requireRemembered && preferences[Keys.remembered] != true) return null
        // An unknown stored role name yields null instead of throwing.
        val role = preferences[Keys.role]?.let { stored -> runCatching { UserRole.valueOf(stored) }.getOrNull() } ?: return null
        val secure = SecureSessionPrefs.get(context)
        val secureSessionUserId = secure.getString("session_user_id", null)
        // An absent secure user id is tolerated; only a mismatch rejects the session.
        if (secureSessionUserId != null && secureSessionUserId != preferences[Keys.userId]) return null
        // At least one non-blank token is needed; a session with only a refresh token is still
        // returned.
        if (
            secure.getString("access_token", null).isNullOrBlank() &&
            secure.getString("refresh_token", null).isNullOrBlank()
        ) {
            return null
        }
        // Every caller in this class passes requireValidAccessToken = false, so the isValid filter
        // is skipped for them.
        return AuthSession(
            userId = preferences[Keys.userId] ?: return null,
            displayName = preferences[Keys.displayName] ?: return null,
            role = role,
            validUntilEpochMillis = secure.getLong(
                "access_expires_at",
                preferences[Keys.validUntil] ?: return null
            ),
            accessToken = SecureSessionPrefs.get(context)
                .getString("access_token", null),
            refreshToken = SecureSessionPrefs.get(context)
                .getString("refresh_token", null)
        ).takeIf { !requireValidAccessToken || it.isValid() }
    }

    /**
     * DataStore key names; tokens are never stored under these keys.
     */
    private object Keys {
        val remembered = booleanPreferencesKey("remembered")
        val userId = stringPreferencesKey("user_id")
        val displayName = stringPreferencesKey("display_name")
        val role = stringPreferencesKey("role")
        val validUntil = longPreferencesKey("valid_until")
    }

}
