/*
 * Signs in as the project manager, opens a project from the projects list and adds a note through
 * the form in its bottom sheet. The app stores the note as a PDF file. The job checks the stub's
 * file store for exactly one PROJECT_NOTE file of project p-2 whose bytes start with the PDF
 * header. It then opens the note and waits until the viewer shows a node described by the file's
 * original name.
 */
package pl.cytevex.app.manager

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import pl.cytevex.app.AppTest
import pl.cytevex.app.stubs.files

/** A project's workspace; a note is written as a PDF, uploaded once and opened in the viewer. */
class ProjectWorkspaceTest : AppTest() {
    @Test
    fun aNoteIsSavedAsPdfAndOpens() {
        launch()
        signIn("anna.wisniewska@budowa.example", "kierownik123")
        waitFor("Projekty")
        // The label matches several nodes, so the first one is clicked.
        compose.onAllNodes(hasText("Projekty"))[0].performClick()
        waitFor("Otwórz projekt")
        compose.onNodeWithText("Otwórz projekt").performScrollTo().performClick()
        waitFor("Dodaj notatkę")
        // The project's tasks follow its notes, photos and files.
        scrollToListed(hasText("Przygotowanie podłoża pod posadzkę"))
        // The list was scrolled down to the tasks, so performScrollTo brings the button back into
        // view.
        compose.onNodeWithText("Dodaj notatkę").performScrollTo().performClick()
        // The note's form opens in a bottom sheet.
        settle("Tytuł notatki")
        compose.onAllNodes(hasSetTextAction() and hasText("Tytuł notatki"))[0].performTextInput("Zmiana posadzki")
        compose.onAllNodes(hasSetTextAction() and hasText("Treść albo opis zmiany"))[0].performTextInput("Inwestor zmienia grubość posadzki na 20 cm.")
        compose.onNodeWithText("Zapisz notatkę").performScrollTo().performClick()
        settle("Notatka zapisana na platformie.")
        val notes = api.state.files.values.filter { it.entityType == "PROJECT_NOTE" && it.entityId == "p-2" }
        // decodeToString(endIndex = 4) reads only the first four bytes, the header that every PDF
        // file starts with.
        assert(notes.size == 1 && notes[0].bytes.decodeToString(endIndex = 4) == "%PDF") { "one PDF note" }
        waitFor("Zmiana posadzki")
        compose.onNodeWithText("Zmiana posadzki").performScrollTo().performClick()
        // The viewer is polled for up to 30 seconds, because the file is downloaded before it is
        // shown.
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription(notes[0].attachment.originalName)).fetchSemanticsNodes().isNotEmpty() }
    }
}
