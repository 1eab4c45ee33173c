/*
 * Signs in as the project manager, opens the tasks list, fills the add-task form and checks the
 * new task both on the list and in the stub state. The form opens with the first managed project
 * already chosen and shown as code and name. Only the task name and the optional due date are
 * typed.
 */
package pl.cytevex.app.manager

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import pl.cytevex.app.AppTest

/** The project manager adds a task to a managed project from the tasks list. */
class ManagerTaskCreateTest : AppTest() {
    @Test
    fun theManagerCreatesATaskInTheFirstManagedProject() {
        launch()
        signIn("anna.wisniewska@budowa.example", "kierownik123")
        waitFor("Zadania")
        // The label matches several nodes, so the first one is clicked.
        compose.onAllNodes(hasText("Zadania"))[0].performClick()
        waitFor("Montaż tras kablowych – piętro 2")
        compose.onNodeWithContentDescription("Dodaj zadanie").performClick()
        // The preselected project, shown as code and name, proves which project the task will
        // join.
        waitFor("BUD-2026-01 · Osiedle Zielone Tarasy – budynek B")
        compose.onAllNodes(hasSetTextAction() and hasText("Nazwa zadania"))[0].performTextInput("Pomiary instalacji – piętro 3")
        compose.onAllNodes(hasSetTextAction() and hasText("Termin RRRR-MM-DD (opcjonalnie)"))[0].performTextInput("2027-01-15")
        // The button may sit below the fold of the form, so it is scrolled into view first.
        compose.onNodeWithText("UTWÓRZ ZADANIE").performScrollTo().performClick()
        // Back on the tasks list, which now holds the new task.
        scrollToListed(hasText("Pomiary instalacji – piętro 3", substring = true))
        val task = api.state.tasks.single { it.name == "Pomiary instalacji – piętro 3" }
        // The stub must hold the task in p-1, with the due date exactly as typed and status NEW.
        assert(task.projectId == "p-1" && task.dueDate == "2027-01-15" && task.status == "NEW")
    }
}
