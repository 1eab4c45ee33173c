package pl.cytevex.app.foreman

import org.junit.Test

/** J24: the crew screen shows each member's hours today and opens a member's sessions. */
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
}
