/*
 * Drives the clock card on the worker dashboard through start, pause, resume, finish and moving to
 * another project. After each step it checks the replacement server's work sessions. Every test
 * starts with no sessions and the outage flag off. session() reads the worker's open session while
 * holding the state's monitor.
 */
package pl.cytevex.app.worker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import pl.cytevex.app.AppTest

/** Start, pause, resume and finish work, and move to the next project, from the clock card. */
@Config(qualifiers = TALL)
class WorkTimeTest : AppTest() {
    @Before fun noSessions() = synchronized(api.state) { api.state.workSessions.clear(); api.state.outage = false }

    private fun session() = synchronized(api.state) { api.state.openSession(WORKER) }

    @Test
    fun workTime() {
        atWorkerDashboard()
        chooseHourlyWork("Hala magazynowa Logistyka Południe")
        click("START")
        waitFor("W TOKU")
        // The session belongs to the chosen project, p-2.
        assertEquals("p-2", session()?.projectId)
        click("PAUZA")
        waitFor("WZNÓW")
        assertEquals("PAUSED", session()?.status)
        click("WZNÓW")
        waitFor("W TOKU")
        assertEquals("ACTIVE", session()?.status)
        click("ZAKOŃCZ")
        // Finishing opens the final report of the session.
        waitFor("Zakres prac projektu *")
        // A single session, now finished: pausing and resuming did not create new ones.
        assertEquals(listOf("FINISHED"), synchronized(api.state) { api.state.workSessions[WORKER]!!.map { it.status } })
    }

    @Test
    fun startingWithoutAProjectIsRefusedWithTheCardsMessage() {
        atWorkerDashboard()
        click("START")
        waitFor("Powód: nie wybrano projektu.", substring = true)
        // Null or empty: the refused start never reached the server.
        assertTrue(synchronized(api.state) { api.state.workSessions[WORKER].isNullOrEmpty() })
    }

    @Test
    fun theNextProjectContinuesTheWorkInANewSession() {
        atWorkerDashboard()
        chooseHourlyWork("Hala magazynowa Logistyka Południe")
        click("START")
        waitFor("W TOKU")
        click("Kolejny projekt")
        click("Osiedle Zielone Tarasy – budynek B")
        // The open session switches to p-1 once the move is confirmed.
        compose.waitUntil(10_000) { session()?.projectId == "p-1" }
        // Destructures the first two sessions: the finished one and the one that continues it.
        val (first, next) = synchronized(api.state) { api.state.workSessions[WORKER]!!.toList() }
        assertEquals("FINISHED", first.status)
        // The new session points back to the finished one.
        assertEquals(first.id, next.continuationOfSessionId)
    }

    @Test
    fun aMoveToTheNextProjectThatFailsOfflineKeepsTheWorkRunning() {
        atWorkerDashboard()
        chooseHourlyWork("Hala magazynowa Logistyka Południe")
        click("START")
        waitFor("W TOKU")
        click("Kolejny projekt")
        // The outage is turned on after the chooser opens, so only the project change fails.
        api.state.outage = true
        click("Osiedle Zielone Tarasy – budynek B")
        waitFor("Nie potwierdzono zmiany projektu.", substring = true)
        api.state.outage = false
        click("ZAKOŃCZ")
        waitFor("Zakres prac projektu *")
        // The failed move left the original session running; finishing it leaves that one session,
        // FINISHED.
        assertEquals(listOf("FINISHED"), synchronized(api.state) { api.state.workSessions[WORKER]!!.map { it.status } })
    }
}
