/*
 * Drives the forgot-password screen end to end: an identifier ending in "@" is refused with the
 * screen's validation message, and the corrected address reaches the stub server as exactly one
 * reset request for the worker.
 */
package pl.cytevex.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.cytevex.app.stubs.account

/** Forgot password — an invalid identifier refused, a valid one sent and confirmed. */
class ForgotPasswordTest : AppTest() {
    @Test
    fun aValidIdentifierIsSentAndConfirmed() {
        launch()
        waitFor("Nie pamiętasz hasła?")
        compose.onNodeWithText("Nie pamiętasz hasła?").performClick()
        waitFor("Odzyskaj dostęp")
        // The screen has one editable field, so hasSetTextAction finds it. "jan.kowalski@" has no
        // domain and must fail validation.
        compose.onNode(hasSetTextAction()).performTextInput("jan.kowalski@")
        compose.onNodeWithText("WYŚLIJ INSTRUKCJĘ").performClick()
        waitFor("Wpisz poprawny adres e-mail lub numer telefonu.")
        compose.onNode(hasSetTextAction()).performTextReplacement("jan.kowalski@budowa.example")
        compose.onNodeWithText("WYŚLIJ INSTRUKCJĘ").performClick()
        waitFor("Sprawdź skrzynkę")
        // The stub state is read under its own lock. The list must hold exactly one reset, for
        // u-worker, so the refused identifier recorded none.
        val requests = synchronized(api.state) { api.state.account.passwordResets.map { it.userId } }
        assertEquals(listOf("u-worker"), requests)
    }
}
