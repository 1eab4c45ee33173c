/*
 * Signs in as the project manager and opens the tasks list. One job opens a task's details, closes
 * them and filters the list by typing in the search field. It then opens the documents tab and a
 * PNG drawing, and checks through Robolectric's shadow application that an ACTION_VIEW intent went
 * out with a FileProvider content URI and an image type. The other job types a query that matches
 * no task and waits for the empty-state message.
 */
package pl.cytevex.app.manager

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pl.cytevex.app.AppTest

/** The tasks list; a task opens on its page, its file opens in another app through the FileProvider. */
class TasksTest : AppTest() {
    private fun openTasks() {
        launch()
        signIn("anna.wisniewska@budowa.example", "kierownik123")
        waitFor("Zadania")
        // The label matches several nodes, so the first one is clicked.
        compose.onAllNodes(hasText("Zadania"))[0].performClick()
        waitFor("Montaż tras kablowych – piętro 2")
    }

    /**
     * The search field is the first node that accepts text input on the list.
     */
    private fun search(text: String) = compose.onAllNodes(hasSetTextAction())[0].performTextInput(text)

    @Test
    fun aTaskOpensAndItsFileGoesToAnotherApp() {
        openTasks()
        compose.onNodeWithText("Montaż tras kablowych – piętro 2").performClick()
        waitFor("Wykonawcy: Jan Kowalski")
        compose.onNodeWithText("Zamknij").performClick()
        waitFor("Podłączenie rozdzielnicy RB-2")
        search("Montaż")
        // Filtering by the query hides any task whose name lacks it; the wait polls until that row
        // is gone.
        compose.waitUntil(10_000) { !shown("Podłączenie rozdzielnicy RB-2") }
        compose.onNodeWithText("Dokumenty").performClick()
        waitFor("Rysunek-E-02.png")
        compose.onNodeWithText("Rysunek-E-02.png").performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // shown() lets the main thread run, where the opened file is handed on.
        compose.waitUntil(30_000) { shown("Pliki zadania") && shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the shadow's queue, which
        // peekNextStartedActivity above left in place.
        val intent = shadowOf(app).nextStartedActivity
        // The URI's authority must be the app's FileProvider authority, and the type must be
        // image/png, taken from the file.
        assert(intent.action == Intent.ACTION_VIEW && intent.data?.authority == "pl.cytevex.app.fileprovider" && intent.type == "image/png")
    }

    @Test
    fun aSearchWithoutMatchesShowsTheEmptyState() {
        openTasks()
        search("zzzz")
        waitFor("Nie znaleziono zadań spełniających te warunki.")
    }
}
