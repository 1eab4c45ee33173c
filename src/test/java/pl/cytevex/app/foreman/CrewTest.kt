package pl.cytevex.app.foreman

import androidx.compose.ui.test.hasText
import org.junit.Test

/** The crew screen shows each member's hours today and opens a member's sessions and the crew's tasks. */
class CrewTest : ForemanAppTest() {
    @Test
    fun crew() {
        session("u-worker", "s-crew", "p-1", "t-1", 95, 5400, "ACTIVE")
        signInAsForeman()
        click("Brygada")
        waitFor("Pracownicy brygady")
        waitFor("1:30 h")
        click("Jan Kowalski")
        waitFor("Osiedle Zielone Tarasy – budynek B · Montaż tras kablowych – piętro 2")
        waitFor("W pracy · raport: brak")
    }

    @Test
    fun aCrewTaskOpensTheCrewsTaskView() {
        signInAsForeman()
        click("Brygada")
        waitFor("Pracownicy brygady")
        // The crew's tasks load after its members, at the list's end.
        scrollToListed(hasText("Montaż tras kablowych – piętro 2"))
        click("Montaż tras kablowych – piętro 2")
        settle("Instrukcja: Zgodnie z rysunkiem E-02.")
        // The crew's task view, unlike the task list's, offers the task's work history.
        waitFor("Historia pracy")
    }
}
