/*
 * Keeps network session tokens in encrypted SharedPreferences and guards them with tokenLock.
 * replaceTokens and invalidateTokens act as compare-and-set on the stored refresh token, so a
 * writer holding an outdated refresh token cannot overwrite or clear newer tokens. get opens the
 * store and purges legacy password keys once per process.
 */
package pl.cytevex.app.auth.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

object SecureSessionPrefs {
    /**
     * The monitor for every check-then-write on the token keys; it is public, so other code can
     * lock the same object.
     */
    val tokenLock = Any()
    /**
     * Read and set only under tokenLock; it resets when the process restarts.
     */
    private var legacyPasswordsRemoved = false

    fun replaceTokens(
        context: Context,
        expectedRefresh: String,
        access: String,
        refresh: String,
        expiresAt: Long
    ): Boolean = synchronized(tokenLock) {
        val prefs = get(context)
        // Example: two refreshes both read R1; the first writes R2, then the second sees R2
        // instead of R1 and returns false without writing.
        if (prefs.getString("refresh_token", null) != expectedRefresh) return false
        // commit() is synchronous, so its Boolean becomes the result and the write finishes before
        // the lock is released.
        prefs.edit()
            .putString("access_token", access)
            .putString("refresh_token", refresh)
            .putLong("access_expires_at", expiresAt)
            .commit()
    }

    fun invalidateTokens(context: Context, expectedRefresh: String) = synchronized(tokenLock) {
        val prefs = get(context)
        // Clears the tokens only if the stored refresh token is still the expected one; newer
        // tokens from another writer stay.
        if (prefs.getString("refresh_token", null) == expectedRefresh) {
            prefs.edit()
                .remove("access_token")
                .remove("refresh_token")
                .remove("access_expires_at")
                .commit()
        }
    }

    fun get(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        val prefs = EncryptedSharedPreferences.create(
            context,
            "pidgey_secure_network_session",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        synchronized(tokenLock) {
            if (!legacyPasswordsRemoved) {
                // If the commit fails, check throws IllegalStateException before the flag is set,
                // so the next get tries the purge again.
                val legacyKeys = legacyPasswordKeys(prefs.all.keys)
                if (legacyKeys.isNotEmpty()) {
                    val edit = prefs.edit()
                    legacyKeys.forEach(edit::remove)
                    check(edit.commit()) { "Nie udało się usunąć zapamiętanych haseł." }
                }
                legacyPasswordsRemoved = true
            }
        }
        return prefs
    }
}
