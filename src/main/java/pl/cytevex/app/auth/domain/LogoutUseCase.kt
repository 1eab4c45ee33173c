/*
 * Signs out by clearing the stored session through SessionRepository.
 */
package pl.cytevex.app.auth.domain

import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val sessions: SessionRepository,
) {
    suspend operator fun invoke() {
        sessions.clear()
    }
}
