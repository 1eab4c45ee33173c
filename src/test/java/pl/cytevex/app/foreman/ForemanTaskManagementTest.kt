package pl.cytevex.app.foreman

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToIndexAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The foreman adds a task for his crew member, then deletes it after confirming. */
// At widths over 320dp a text field in a Dialog never lets Compose idle under Robolectric
// (robolectric/robolectric#8460), so these dialog jobs run at 320dp.
@Config(qualifiers = "w320dp-h780dp-mdpi")
class ForemanTaskManagementTest : ForemanAppTest() {
    @Test
    fun taskManagement() {
        val before = api.state.tasks.size
        signInAsForeman()
        click("Przydziel zadanie")
        waitFor("Nazwa zadania")
        type("Nazwa zadania", "Montaż opraw – hala A")
        click("Pracownik: Wybierz")
        click("Jan Kowalski")
        click("Wyślij")
        waitFor("Zadanie zostało utworzone i przypisane.")
        val task = api.state.tasks.single { it.name == "Montaż opraw – hala A" }
        assertEquals("u-worker", task.responsibleEmployeeId)
        assertEquals("c-1", task.crewId)
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(task.name))
        compose.onNode(hasContentDescription("Usuń") and hasAnySibling(hasText(task.name))).performClick()
        click("Usuń zadanie")
        waitFor("Zadanie zostało usunięte.")
        assertTrue(api.state.tasks.none { it.id == task.id })
        assertEquals(before, api.state.tasks.size)
    }

    @Test
    fun aTaskWithoutATitleIsRefused() {
        val before = api.state.tasks.size
        signInAsForeman()
        click("Przydziel zadanie")
        click("Pracownik: Wybierz")
        click("Jan Kowalski")
        click("Wyślij")
        waitFor("Podaj nazwę zadania.")
        assertEquals(before, api.state.tasks.size)
    }
}
