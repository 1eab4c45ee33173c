/*
 * Holds a signed-in user's identity, role, expiry time and optional tokens.
 */
package pl.cytevex.app.auth.domain

data class AuthSession(
    val userId: String,
    val displayName: String,
    val role: UserRole,
    val validUntilEpochMillis: Long,
    val accessToken: String? = null,
    val refreshToken: String? = null,
) {
    /**
     * The comparison is strict, so a session that expires exactly at now counts as expired.
     */
    fun isValid(now: Long = System.currentTimeMillis()): Boolean = validUntilEpochMillis > now
    fun canRefreshAfterBiometric(): Boolean = !refreshToken.isNullOrBlank()
}
