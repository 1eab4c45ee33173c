/*
 * Decides whether a stored session can be migrated: it needs a non-blank access token, either a
 * valid session or a refresh token, and a JWT payload whose uid (or else sub) equals userId.
 */
package pl.cytevex.app.auth.data

import com.squareup.moshi.Moshi
import java.util.Base64
import pl.cytevex.app.auth.domain.AuthSession

internal fun canMigratePasswordOptOutSession(session: AuthSession?, now: Long = System.currentTimeMillis()): Boolean {
    val access = session?.accessToken?.takeIf { it.isNotBlank() } ?: return false
    val refreshAvailable = session.isValid(now) || !session.refreshToken.isNullOrBlank()
    if (!refreshAvailable) return false

    return runCatching {
        val parts = access.split('.')
        // This return leaves the whole function, since runCatching is inline.
        if (parts.size != 3) return false
        val adapter = Moshi.Builder().build().adapter(Map::class.java)
        val payload = adapter.fromJson(Base64.getUrlDecoder().decode(parts[1]).toString(Charsets.UTF_8))
        // uid is used over sub when both exist; a failure to decode or parse gives false through
        // getOrDefault.
        val tokenUserId = payload?.get("uid") ?: payload?.get("sub")
        tokenUserId == session.userId
    }.getOrDefault(false)
}
