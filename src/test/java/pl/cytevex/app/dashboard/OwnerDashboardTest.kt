/*
 * Signs in as the owner and checks the dashboard against the stub's seeded data. The tests cover
 * the overdue-task alert and the work-time card's start, pause, resume and stop, each checked
 * against the status the stub records. They also cover a dashboard that fails with a server error
 * while the work-time card still loads. ownerSession reads the newest work session the stub holds
 * for u-owner.
 */
package pl.cytevex.app.dashboard

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.cytevex.app.AppTest

/** The owner's dashboard, with the owner's own work time on its summary card. */
class OwnerDashboardTest : AppTest() {
    /**
     * last() throws when the owner has no session, so it is called only after work has started.
     */
    private fun ownerSession() = api.state.workSessions["u-owner"].orEmpty().last()

    @Test
    fun ownerDashboard() {
        launch()
        signIn("tomasz.wojcik@budowa.example", "wlasciciel123")
        waitFor("Dzień dobry, Tomasz")
        // The seed's overdue task is the first strategic alert.
        waitFor("Zadanie po terminie: Przygotowanie podłoża pod posadzkę", substring = true)
        waitFor("Rozpocznij pracę")
    }

    @Test
    fun startPauseResumeAndStopThroughTheSummaryCard() {
        launch()
        signIn("tomasz.wojcik@budowa.example", "wlasciciel123")
        waitFor("Rozpocznij pracę")
        compose.onNodeWithText("Rozpocznij pracę").performClick()
        waitFor("Praca jest rejestrowana")
        // Each tap is checked at the stub too, once the screen shows the new state.
        assertEquals("ACTIVE", ownerSession().status)
        compose.onNodeWithText("Przerwa").performClick()
        waitFor("Przerwa w pracy")
        assertEquals("PAUSED", ownerSession().status)
        compose.onNodeWithText("Wznów").performClick()
        waitFor("Praca jest rejestrowana")
        assertEquals("ACTIVE", ownerSession().status)
        compose.onNodeWithText("Zakończ").performClick()
        // Stopping asks first; the session ends only on the dialog's confirmation.
        compose.onNode(hasText("Zakończ") and hasAnyAncestor(isDialog())).performClick()
        waitFor("Rozpocznij dzień pracy")
        assertEquals("FINISHED", ownerSession().status)
    }

    @Test
    fun aServerErrorOnTheDashboardShowsItsErrorWhileTheWorkTimeLoads() {
        // A due date the server cannot read makes dashboards/admin answer 500.
        val index = api.state.tasks.indexOfFirst { it.id == "t-5" }
        // The original task is kept so it can be put back.
        val task = api.state.tasks[index]
        api.state.tasks[index] = task.copy(dueDate = "wkrótce")
        // The task is restored in finally, so a failed wait still leaves the seeded task as it
        // was.
        try {
            launch()
            signIn("tomasz.wojcik@budowa.example", "wlasciciel123")
            waitFor("Nie udało się pobrać danych firmy.", substring = true)
            // The work-time card must still appear despite the dashboard error.
            waitFor("Rozpocznij pracę")
        } finally {
            api.state.tasks[index] = task
        }
    }
}
