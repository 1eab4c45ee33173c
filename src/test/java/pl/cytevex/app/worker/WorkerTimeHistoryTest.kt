/*
 * Seeds the worker's month with a finished session that has a submitted report and a running one,
 * then opens the time history and checks its total and running-session line; the second test
 * recreates the activity on that screen.
 */
package pl.cytevex.app.worker

import java.time.Instant
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import pl.cytevex.app.AppTest
import pl.cytevex.app.network.ReportResponse
import pl.cytevex.app.network.WorkSessionResponse
import pl.cytevex.app.stubs.WorkTimeArea

/** The month's reported sessions, with the running session counted in the total. */
@Config(qualifiers = TALL)
class WorkerTimeHistoryTest : AppTest() {
    @Test
    fun timeHistory() {
        val now = Instant.now()
        // Handlers run under the same lock on the state, so the server never reads half-seeded
        // lists.
        synchronized(api.state) {
            api.state.workSessions[WORKER] = mutableListOf(
                WorkSessionResponse("s-done", "p-1", "t-1", now.minusSeconds(120).toString(), now.minusSeconds(60).toString(), "FINISHED", 7_200, hourlyRate = 42.0, reportRequired = true),
                WorkSessionResponse("s-now", "p-2", null, now.minusSeconds(60).toString(), status = "ACTIVE", workedSeconds = 1_800, hourlyRate = 42.0),
            )
            api.state.area { WorkTimeArea() }.countedAt["s-now"] = now
            api.state.reports += ReportResponse(
                "wr-1", "SUBMITTED", "p-1", "t-1", "s-done", "Jan Kowalski", "FINAL", "Trasy kablowe", 120, workScopeId = null, workScope = null,
                createdAt = now.toString(), workStartedAt = now.minusSeconds(120).toString(), workEndedAt = now.minusSeconds(60).toString(),
                settlement = null, attachments = emptyList(), authorId = WORKER,
            )
        }
        atWorkerDashboard()
        click("Historia czasu pracy")
        // 7 200 s finished plus 1 800 s running make 9 000 s, shown as 2 h 30 min.
        waitFor("2 h 30 min")
        // The running session's 1 800 s appear separately as 0 h 30 min.
        assertTrue(shown("W tym trwająca sesja: 0 h 30 min"))
        assertTrue(shown("Montaż tras kablowych – piętro 2"))
    }

    /** A recreated activity keeps its screen: the start's way to the dashboard is not taken again. */
    @Test
    fun aRecreatedActivityStaysOnItsScreen() {
        atWorkerDashboard()
        click("Historia czasu pracy")
        waitFor("Moja ewidencja czasu")
        scenario!!.recreate()
        // Lets the recreated composition settle before the screen is asserted.
        compose.waitForIdle()
        assertTrue(shown("Moja ewidencja czasu"))
        assertFalse(shown("Twoje zadania"))
    }
}
