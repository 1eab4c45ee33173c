/*
 * Seeds two of the worker's reports in the stub state, signs in and submits the ready report
 * through the app's own authenticated client. It then checks the totals on the finance tab and in
 * the settlement history. The approved report has a settlement of 480 minutes at 42 PLN, which is
 * 336 PLN. Submitting adds one hour at the same rate, 42 PLN, still pending. The history first
 * sums both; with the pending filter it shows only the pending one. runBlocking returns only after
 * the submit finishes, so the tab always opens on the updated state.
 */
package pl.cytevex.app.finance

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import pl.cytevex.app.AppTest
import pl.cytevex.app.network.NetworkModule
import pl.cytevex.app.network.ReportResponse
import pl.cytevex.app.network.ReportSettlementResponse
import pl.cytevex.app.network.WorkSessionResponse

/** The worker's finances from the bottom bar's "Finanse" tab. */
class FinanceTest : AppTest() {
    @Test
    fun finance() {
        // One instant serves as creation, settlement and session time for every seeded record.
        val now = Instant.now().toString()
        // Eight approved hours at the worker's 42 zł.
        api.state.reports += ReportResponse(
            "wr-f1", "APPROVED", "p-1", "t-1", null, "Jan Kowalski", "PARTIAL", "Trasy kablowe – piętro 2", 480, workScopeId = "ws-1",
            workScope = "Instalacja elektryczna", createdAt = now, workStartedAt = null, workEndedAt = null, attachments = emptyList(), authorId = "u-worker",
            settlement = ReportSettlementResponse("st-f1", 28_800, 480, 42.0, 336.0, 1.2, 403.2, "PLN", now, "Piotr Nowak", now, null, "APPROVED", null, null, null),
        )
        // One hour's report, ready to be sent.
        api.state.workSessions["u-worker"] = mutableListOf(WorkSessionResponse("s-f2", "p-1", "t-1", now, now, "COMPLETED", 3_600))
        // This report is READY, tied to session s-f2 of 3,600 seconds (60 minutes), and has no
        // settlement until it is submitted.
        api.state.reports += ReportResponse(
            "wr-f2", "READY", "p-1", "t-1", "s-f2", "Jan Kowalski", "PARTIAL", "Korytka kablowe – piętro 3", 60, workScopeId = "ws-1",
            workScope = "Instalacja elektryczna", createdAt = now, workStartedAt = null, workEndedAt = null, settlement = null, attachments = emptyList(), authorId = "u-worker",
        )
        launch()
        signIn("jan.kowalski@budowa.example", "pracownik123")
        // The tab label appearing confirms that sign-in reached the main screen before the submit
        // runs.
        waitFor("Finanse")
        // Sent through the app's client: its settlement (one hour at 42 zł) awaits approval.
        runBlocking { NetworkModule.api(NetworkModule.authenticatedClient(RuntimeEnvironment.getApplication())).submit("wr-f2") }
        // The tab's label may match more than one node, so only the clickable one is taken.
        compose.onNode(hasText("Finanse") and hasClickAction()).performClick()
        // Approved 336,00 is 8 h × 42 and pending 42,00 is 1 h × 42. The amounts use a comma as
        // decimal separator, and the approved total is 336, not the settlement's 403.2.
        waitFor("Rozliczenia raportów (PLN): zatwierdzone 336,00 PLN, oczekujące 42,00 PLN")
        compose.onNode(hasText("Historia rozliczeń")).performClick()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Trasy kablowe – piętro 2"))
        // 336 + 42 = 378: the history sums the approved and the pending settlement.
        waitFor("Suma wyników: 378,00 PLN")
        // The filter is matched as a selectable node, so other nodes with the same word are not
        // taken.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Oczekuje") and isSelectable())
        compose.onNode(hasText("Oczekuje") and isSelectable()).performClick()
        // With only the pending settlement left, the sum falls to its 42.
        waitFor("Suma wyników: 42,00 PLN")
    }
}
