// Stand-in for the backend's account services: MFA (enrolment of a time-based code, its check
// against the enrolled secret or an issued recovery code, cancel), password-reset requests,
// sign-out (the refresh token revoked) and device activation from an invite (ApiState.invites).
// Codes are checked for real: RFC 6238 (HMAC-SHA1, 30 s, six digits) over the enrolled secret.
package pl.cytevex.app.stubs

import java.nio.ByteBuffer
import java.security.SecureRandom
import java.time.Instant
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import pl.cytevex.app.network.ActivateBody
import pl.cytevex.app.network.ActivationResponse
import pl.cytevex.app.network.MfaChallengeBody
import pl.cytevex.app.network.MfaEnrollmentResponse
import pl.cytevex.app.network.MfaVerificationResponse
import pl.cytevex.app.network.MfaVerifyBody
import pl.cytevex.app.network.PasswordResetBody
import pl.cytevex.app.network.RefreshBody

/** An invite link's credential for [userId]'s device; seeded with `expiresAt` as "+N" days or an instant. */
data class Invite(val token: String, val userId: String, val expiresAt: String)

data class PasswordReset(val identifier: String, val userId: String?, val at: Instant)

data class DeviceActivation(val request: ActivateBody, val response: ActivationResponse)

class AccountState {
    /** TOTP secrets (base32) of enrolled users, by user id. */
    val mfaSecrets = mutableMapOf<String, String>()
    /** Unused recovery codes by user id; each signs in once. */
    val recoveryCodes = mutableMapOf<String, MutableSet<String>>()
    /** Secrets shown for an enrolment challenge and not yet confirmed, by challenge token. */
    val enrolments = mutableMapOf<String, String>()
    /** Wrong codes per challenge token. */
    val attempts = mutableMapOf<String, Int>()
    val passwordResets = mutableListOf<PasswordReset>()
    val activations = mutableListOf<DeviceActivation>()
}

val ApiState.account: AccountState get() = area { AccountState() }

private const val MAX_ATTEMPTS = 5
private val random = SecureRandom()

fun Router.accountRoutes() {
    post("auth/mfa/enrollment") {
        val (token, user) = challenge(read<MfaChallengeBody>().challengeToken)
        if (user.mfaStatus != "MFA_ENROLLMENT_REQUIRED") fail(409, "MFA_ALREADY_ENROLLED", "Weryfikacja dwuetapowa jest już włączona.")
        val secret = state.account.enrolments.getOrPut(token) { base32(ByteArray(20).also(random::nextBytes)) }
        respond(MfaEnrollmentResponse(secret, "otpauth://totp/Pidgey:${user.email}?secret=$secret&issuer=Pidgey"))
    }
    post("auth/mfa/verify") {
        val body = read<MfaVerifyBody>()
        val (token, user) = challenge(body.challengeToken)
        val account = state.account
        val enrolling = account.enrolments[token]
        val secret = enrolling ?: account.mfaSecrets[user.id]
        val code = body.code.trim().lowercase()
        val now = Instant.now()
        // The code of the current 30 s step or of either neighbour, for clock drift.
        val timely = secret != null && (-1L..1L).any { totp(secret, now.plusSeconds(30 * it)) == code }
        if (!timely && (enrolling != null || account.recoveryCodes[user.id]?.remove(code) != true)) {
            val tries = (account.attempts[token] ?: 0) + 1
            account.attempts[token] = tries
            if (tries >= MAX_ATTEMPTS) {
                closeChallenge(token)
                fail(401, "MFA_ATTEMPTS_EXCEEDED", "Zbyt wiele błędnych kodów. Zaloguj się ponownie.")
            }
            fail(400, "MFA_CODE_INVALID", "Nieprawidłowy kod. Spróbuj ponownie.")
        }
        closeChallenge(token)
        val tokens = state.issueTokens(user.id)
        if (enrolling == null) {
            respond(MfaVerificationResponse("AUTHENTICATED", tokens))
        } else {
            val codes = List(8) { recoveryCode() }
            account.mfaSecrets[user.id] = enrolling
            account.recoveryCodes[user.id] = codes.toMutableSet()
            state.users.replaceAll { if (it.id == user.id) it.copy(mfaStatus = "MFA_REQUIRED") else it }
            respond(MfaVerificationResponse("MFA_ENROLLED", tokens, codes))
        }
    }
    post("auth/mfa/cancel") {
        closeChallenge(read<MfaChallengeBody>().challengeToken)
        respondEmpty()
    }
    post("auth/logout") {
        state.refreshTokens.remove(read<RefreshBody>().refreshToken)
        respondEmpty()
    }
    post("auth/password-reset") {
        val identifier = read<PasswordResetBody>().identifier.trim()
        if (identifier.isEmpty()) fail(400, "IDENTIFIER_REQUIRED", "Podaj e-mail lub telefon.")
        // Recorded whether or not the account exists; the answer does not tell.
        state.account.passwordResets += PasswordReset(identifier, state.userByIdentifier(identifier)?.id, Instant.now())
        respondEmpty()
    }
    post("activations/activate") {
        val body = read<ActivateBody>()
        if (body.deviceIdentifier.isBlank()) fail(400, "DEVICE_REQUIRED", "Brak identyfikatora urządzenia.")
        val invite = state.invites.firstOrNull { it.token == body.credential }
            ?: fail(404, "ACTIVATION_NOT_FOUND", "Link lub kod aktywacyjny jest nieprawidłowy.")
        val account = state.account
        if (account.activations.any { it.request.credential == invite.token } || Instant.parse(invite.expiresAt) < Instant.now()) {
            fail(410, "INVITE_EXPIRED", "Zaproszenie wygasło.")
        }
        val user = state.user(invite.userId)?.takeIf { it.active } ?: fail(403, "INSTALLATION_BLOCKED", "Instalacja została zablokowana.")
        val response = ActivationResponse(state.newId("act"), user.id, "ACTIVE", Instant.now().toString())
        account.activations += DeviceActivation(body, response)
        respond(response)
    }
}

/** The open challenge [token] and its user; an unknown or expired one answers MFA_CHALLENGE_INVALID. */
private fun Call.challenge(token: String): Pair<String, User> {
    val grant = state.mfaChallenges[token]
    if (grant == null || !grant.expiresAt.isAfter(Instant.now())) {
        closeChallenge(token)
        fail(401, "MFA_CHALLENGE_INVALID", "Czas na weryfikację minął. Zaloguj się ponownie.")
    }
    return token to (state.user(grant.userId) ?: fail(401, "MFA_CHALLENGE_INVALID", "Czas na weryfikację minął. Zaloguj się ponownie."))
}

private fun Call.closeChallenge(token: String) {
    state.mfaChallenges.remove(token)
    state.account.enrolments.remove(token)
    state.account.attempts.remove(token)
}

/** The six-digit time-based code of a base32 [secret] at [at] (RFC 6238 over RFC 4226). */
fun totp(secret: String, at: Instant = Instant.now()): String {
    val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(base32Decode(secret), "HmacSHA1")) }
    val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(at.epochSecond / 30).array())
    val offset = hash.last().toInt() and 0x0f
    val binary = ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
    return (binary % 1_000_000).toString().padStart(6, '0')
}

private const val BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

private fun base32(bytes: ByteArray): String {
    val bits = bytes.joinToString("") { (it.toInt() and 0xff).toString(2).padStart(8, '0') }
    return bits.chunked(5).joinToString("") { BASE32[it.padEnd(5, '0').toInt(2)].toString() }
}

private fun base32Decode(text: String): ByteArray {
    val bits = text.uppercase().filter { it in BASE32 }.map { BASE32.indexOf(it).toString(2).padStart(5, '0') }.joinToString("")
    return bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
}

private fun recoveryCode(): String {
    val alphabet = "abcdefghjkmnpqrstuvwxyz23456789"
    return (1..9).joinToString("") { if (it == 5) "-" else alphabet[random.nextInt(alphabet.length)].toString() }
}
