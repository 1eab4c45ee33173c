package pl.cytevex.app.foreman

import org.junit.Test

/** The foreman's own sessions, with project and wage, from the week summary. */
class ForemanWorkHistoryTest : ForemanAppTest() {
    @Test
    fun workHistory() {
        session("u-foreman", "s-own", "p-2", null, 180, 7200, "FINISHED", wage = 110.0)
        signInAsForeman()
        click("Twoje sesje • ten tydzień")
        waitFor("Historia pracy")
        waitFor("Hala magazynowa Logistyka Południe")
        waitFor("Razem: 2 h 00 min · 110,00 PLN")
    }
}
