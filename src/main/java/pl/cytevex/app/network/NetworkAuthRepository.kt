/*
 * Implements the authentication repository against a remote API and maps each outcome onto an
 * AuthResult. signIn posts the credentials, retrying as LoginRetryPolicy allows, and then either
 * returns an MFA challenge or turns the returned tokens into a session by fetching the user's
 * profile. verifyMfa exchanges a challenge token and code for tokens, and cancelMfa clears what
 * verifyMfa cached for that challenge. refreshSession rotates the stored tokens under a shared
 * lock and checks that they still belong to the same user. Network I/O errors become
 * NetworkUnavailable, other failures become ServiceUnavailable, and coroutine cancellation is
 * rethrown.
 */
package pl.cytevex.app.network

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import pl.cytevex.app.auth.data.SecureSessionPrefs
import pl.cytevex.app.auth.data.SessionRevoker
import pl.cytevex.app.auth.domain.AuthRepository
import pl.cytevex.app.auth.domain.AuthResult
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.MfaChallenge
import pl.cytevex.app.auth.domain.MfaEnrollment
import pl.cytevex.app.auth.domain.MfaException
import pl.cytevex.app.auth.domain.UserRole

/**
 * Because this is a singleton, pendingMfaVerification is shared by every caller and holds at most
 * one challenge at a time. A successful verification for a different challenge token replaces the
 * cached one.
 */
@Singleton
class NetworkAuthRepository @Inject constructor(
    private val api: PidgeyApi,
    @param:ApplicationContext private val context: Context,
    private val revoker: SessionRevoker,
) : AuthRepository {
    // Last successful MFA verification per challenge token, reused if building the session failed.
    private var pendingMfaVerification: Pair<String, MfaVerificationResponse>? = null

    override suspend fun signIn(
        identifier: String,
        password: String,
    ): AuthResult {
        try {
            var response = api.login(LoginBody(identifier, password))
            var attempt = 0
            // The attempt counter counts retries already made, so the first extra call is decided
            // by shouldRetry(code, 0) and waits delayMillis(0). Only the last response is examined
            // after the loop.
            while (LoginRetryPolicy.shouldRetry(response.code(), attempt)) {
                delay(LoginRetryPolicy.delayMillis(attempt))
                attempt += 1
                response = api.login(LoginBody(identifier, password))
            }

            // A 401 is checked before the generic success test so that wrong credentials are
            // reported separately from other error statuses.
            if (response.code() == 401) {
                return AuthResult.InvalidCredentials
            }
            if (!response.isSuccessful) {
                return AuthResult.ServiceUnavailable
            }

            val body = response.body() ?: return AuthResult.ServiceUnavailable
            // Only the two MFA statuses return early. Any other status, including a null one,
            // falls through to the token fields below.
            when (body.status) {
                "MFA_REQUIRED",
                "MFA_ENROLLMENT_REQUIRED",
                -> {
                    val challengeToken = body.challengeToken ?: return AuthResult.ServiceUnavailable
                    val expiresAt = body.expiresAt ?: return AuthResult.ServiceUnavailable
                    // Both MFA statuses share this branch. The flag tells the caller whether the
                    // user must enrol first or only enter a code.
                    val enrollment = body.status == "MFA_ENROLLMENT_REQUIRED"
                    return AuthResult.MfaRequired(
                        challenge = MfaChallenge(
                            token = challengeToken,
                            expiresAt = expiresAt,
                            enrollmentRequired = enrollment,
                        ),
                    )
                }
            }

            // If any one of the three token fields is missing, the result is ServiceUnavailable,
            // so a partial session is never built.
            val accessToken = body.accessToken ?: return AuthResult.ServiceUnavailable
            val refreshToken = body.refreshToken ?: return AuthResult.ServiceUnavailable
            val expiresAt = body.expiresAt ?: return AuthResult.ServiceUnavailable
            return sessionForTokens(TokenResponse(accessToken, refreshToken, expiresAt))
        } catch (error: CancellationException) {
            throw error
        } catch (_: IOException) {
            return AuthResult.NetworkUnavailable
        } catch (_: Exception) {
            return AuthResult.ServiceUnavailable
        }
    }

    /**
     * Unlike the other calls here, failures are not mapped to results. I/O errors from the API
     * propagate, and error responses become an MfaException that carries the server's error code
     * and message when they can be parsed.
     */
    override suspend fun beginMfaEnrollment(challengeToken: String): MfaEnrollment {
        val response = api.beginMfaEnrollment(MfaChallengeBody(challengeToken))
        if (!response.isSuccessful) {
            val apiError =
                response.errorBody()?.string()?.let {
                    // runCatching turns an unparseable error body into null, so the fixed fallback
                    // message is used.
                    runCatching { apiErrorAdapter.fromJson(it) }.getOrNull()
                }
            throw MfaException(
                apiError?.code,
                apiError?.message ?: "Nie udało się przygotować MFA. Spróbuj ponownie.",
            )
        }
        val body = response.body() ?: throw MfaException(null, "Brak konfiguracji MFA.")
        return MfaEnrollment(body.secret, body.otpauthUri)
    }

    override suspend fun verifyMfa(
        challengeToken: String,
        code: String,
    ): AuthResult {
        try {
            // The cached verification is reused only for the same challenge token. In that case
            // the code argument is ignored and no request is sent.
            val pendingResponse =
                pendingMfaVerification
                    ?.takeIf { it.first == challengeToken }
                    ?.second
            val response =
                if (pendingResponse != null) {
                    null
                } else {
                    api.verifyMfa(MfaVerifyBody(challengeToken, code.trim()))
                }
            // On the cached path response is null, so this error branch applies only to a fresh
            // server answer.
            if (response != null && !response.isSuccessful) {
                val apiError =
                    response.errorBody()?.string()?.let {
                        runCatching { apiErrorAdapter.fromJson(it) }.getOrNull()
                    }
                return AuthResult.MfaRejected(
                    apiError?.message ?: "Nie udało się potwierdzić kodu MFA.",
                    challengeExpired = apiError?.code in setOf("MFA_CHALLENGE_INVALID", "MFA_ATTEMPTS_EXCEEDED"),
                )
            }
            val body = pendingResponse ?: response?.body()
            // The body is accepted only with status AUTHENTICATED or MFA_ENROLLED. A missing body
            // or any other status gives ServiceUnavailable.
            if (body == null || body.status !in setOf("AUTHENTICATED", "MFA_ENROLLED")) {
                return AuthResult.ServiceUnavailable
            }
            // When enrolment completes without recovery codes, the issued refresh token is revoked
            // and the challenge is reported as expired, which forces a fresh sign-in.
            if (body.status == "MFA_ENROLLED" && body.recoveryCodes.isNullOrEmpty()) {
                revoker.revoke(body.tokens.refreshToken)
                return AuthResult.MfaRejected(
                    message = "Nie otrzymano kodów odzyskiwania. Zaloguj się ponownie.",
                    challengeExpired = true,
                )
            }
            // The verified body is cached before the profile is fetched. If sessionForTokens then
            // fails, the next verifyMfa with the same token reuses these tokens instead of
            // submitting the code again. The cache is cleared only on Success.
            pendingMfaVerification = challengeToken to body
            return sessionForTokens(body.tokens, body.recoveryCodes.orEmpty())
                .also { result ->
                    if (result is AuthResult.Success) {
                        pendingMfaVerification = null
                    }
                }
        } catch (error: CancellationException) {
            throw error
        } catch (_: IOException) {
            return AuthResult.NetworkUnavailable
        } catch (_: Exception) {
            return AuthResult.ServiceUnavailable
        }
    }

    /**
     * Revokes only the session's refresh token. Local token storage is not touched here.
     */
    override fun revokePendingSession(session: AuthSession) {
        revoker.revoke(session.refreshToken)
    }

    override fun cancelMfa(challengeToken: String) {
        // The server-side challenge is cancelled whether or not a cached verification exists.
        // Tokens from a cached verification are revoked only when it belongs to this challenge
        // token.
        revoker.cancelMfa(challengeToken)
        pendingMfaVerification
            ?.takeIf { it.first == challengeToken }
            ?.let {
                pendingMfaVerification = null
                revoker.revoke(it.second.tokens.refreshToken)
            }
    }

    /**
     * Any 2xx answer counts as sent; an error status or a failed call gives false.
     */
    override suspend fun requestPasswordReset(identifier: String): Boolean =
        try {
            // The identifier is trimmed before sending, so surrounding whitespace does not change
            // the request.
            api.requestPasswordReset(PasswordResetBody(identifier.trim())).isSuccessful
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            false
        }

    override suspend fun refreshSession(session: AuthSession): AuthResult {
        // A session without a refresh token cannot be rotated, so it fails as InvalidCredentials
        // without any network call.
        val refreshToken = session.refreshToken
            ?: return AuthResult.InvalidCredentials
        // The body blocks its thread, through synchronized and runBlocking, so it is moved onto
        // the IO dispatcher.
        return withContext(Dispatchers.IO) {
            // Token rotation is serialized across callers through the shared token lock.
            synchronized(SecureSessionPrefs.tokenLock) {
                runBlocking {
                    try {
                        // Skip if the stored refresh token was already rotated by someone else.
                        val currentRefreshToken =
                            SecureSessionPrefs.get(context).getString("refresh_token", null)
                        // The caller gets ServiceUnavailable rather than InvalidCredentials here,
                        // and no request is made with the stale token.
                        if (currentRefreshToken != refreshToken) {
                            return@runBlocking AuthResult.ServiceUnavailable
                        }
                        val refreshResponse = api.refresh(RefreshBody(refreshToken))
                        // When isSessionRevoked accepts the status, the stored tokens tied to the
                        // old refresh token are invalidated and the session ends.
                        if (isSessionRevoked(refreshResponse.code())) {
                            SecureSessionPrefs.invalidateTokens(context, refreshToken)
                            return@runBlocking AuthResult.InvalidCredentials
                        }
                        if (!refreshResponse.isSuccessful) {
                            return@runBlocking AuthResult.ServiceUnavailable
                        }
                        val tokens = refreshResponse.body()
                            ?: return@runBlocking AuthResult.ServiceUnavailable
                        // The new tokens are stored before the profile check and keyed by the old
                        // refresh token. A false result from replaceTokens ends the session.
                        // Instant.parse failures on expiresAt land in the Exception catch as
                        // ServiceUnavailable.
                        if (
                            !SecureSessionPrefs.replaceTokens(
                                context,
                                refreshToken,
                                tokens.accessToken,
                                tokens.refreshToken,
                                Instant.parse(tokens.expiresAt).toEpochMilli(),
                            )
                        ) {
                            return@runBlocking AuthResult.InvalidCredentials
                        }

                        // The rotated access token is checked at once. A revocation status here
                        // invalidates the newly stored refresh token.
                        val meResponse = api.me("Bearer ${tokens.accessToken}")
                        if (isSessionRevoked(meResponse.code())) {
                            SecureSessionPrefs.invalidateTokens(context, tokens.refreshToken)
                            return@runBlocking AuthResult.InvalidCredentials
                        }
                        if (!meResponse.isSuccessful) {
                            return@runBlocking AuthResult.ServiceUnavailable
                        }
                        val me = meResponse.body()
                            ?: return@runBlocking AuthResult.ServiceUnavailable
                        // If the profile belongs to another user, the new tokens are invalidated
                        // instead of handing that user's session to this caller.
                        if (me.id != session.userId) {
                            SecureSessionPrefs.invalidateTokens(context, tokens.refreshToken)
                            return@runBlocking AuthResult.InvalidCredentials
                        }
                        val role =
                            try {
                                // The role string must match a UserRole constant name exactly.
                                // valueOf throws for anything else, which gives
                                // ServiceUnavailable.
                                UserRole.valueOf(me.role)
                            } catch (_: Throwable) {
                                return@runBlocking AuthResult.ServiceUnavailable
                            }

                        AuthResult.Success(
                            AuthSession(
                                userId = me.id,
                                displayName = me.displayName,
                                role = role,
                                validUntilEpochMillis = Instant.parse(tokens.expiresAt).toEpochMilli(),
                                accessToken = tokens.accessToken,
                                refreshToken = tokens.refreshToken,
                            ),
                        )
                    } catch (error: CancellationException) {
                        throw error
                    } catch (_: IOException) {
                        AuthResult.NetworkUnavailable
                    } catch (_: Exception) {
                        AuthResult.ServiceUnavailable
                    }
                }
            }
        }
    }

    /**
     * Builds a session from tokens the caller already holds, without storing them. It has no catch
     * of its own, so I/O errors and an unparseable expiresAt propagate to the catch blocks in
     * signIn and verifyMfa. Recovery codes default to empty, which is the case for a plain
     * sign-in.
     */
    private suspend fun sessionForTokens(
        tokens: TokenResponse,
        recoveryCodes: List<String> = emptyList(),
    ): AuthResult {
        // Any non-2xx profile answer, including 401, is reported as ServiceUnavailable here,
        // unlike the revocation handling in refreshSession.
        val meResponse = api.me("Bearer ${tokens.accessToken}")
        if (!meResponse.isSuccessful) {
            return AuthResult.ServiceUnavailable
        }
        val me = meResponse.body() ?: return AuthResult.ServiceUnavailable
        val role =
            try {
                UserRole.valueOf(me.role)
            } catch (_: Throwable) {
                return AuthResult.ServiceUnavailable
            }
        return AuthResult.Success(
            session = AuthSession(
                userId = me.id,
                displayName = me.displayName,
                role = role,
                validUntilEpochMillis = Instant.parse(tokens.expiresAt).toEpochMilli(),
                accessToken = tokens.accessToken,
                refreshToken = tokens.refreshToken,
            ),
            recoveryCodes = recoveryCodes,
        )
    }
}
