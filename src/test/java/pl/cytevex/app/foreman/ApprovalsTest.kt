/*
 * Seeds submitted crew reports in the stub state, signs in as the foreman and works the report
 * list through ForemanAppTest's click and type helpers, which find nodes by visible text. report
 * adds a SUBMITTED report by u-worker with the given minutes, and status reads that report back
 * from the stub. Each job polls the stub for up to 30 seconds until a status changes. Cards are
 * picked by their minutes, so two reports seeded in one job must differ in length.
 */
package pl.cytevex.app.foreman

import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import pl.cytevex.app.network.ReportResponse

/** The foreman approves one crew report and returns another with a reason. */
// At widths over 320dp a text field in a Dialog never lets Compose idle under Robolectric
// (robolectric/robolectric#8460), so these dialog jobs run at 320dp.
@Config(qualifiers = "w320dp-h780dp-mdpi")
class ApprovalsTest : ForemanAppTest() {
    private fun report(id: String, minutes: Int, description: String) {
        api.state.reports += ReportResponse(
            id = id, status = "SUBMITTED", projectId = "p-1", taskId = "t-1", workSessionId = null, employeeName = "Jan Kowalski",
            reportType = "PARTIAL", workDescription = description, workedMinutes = minutes, workScopeId = "ws-1", workScope = "Instalacja elektryczna",
            createdAt = Instant.now().toString(), workStartedAt = null, workEndedAt = null, settlement = null, attachments = emptyList(), authorId = "u-worker",
        )
    }

    /**
     * Returns the whole report, not only its status; single fails unless exactly one report has
     * the id.
     */
    private fun status(id: String) = api.state.reports.single { it.id == id }

    @Test
    fun approvals() {
        report("r-ok", 95, "Korytka kablowe na piętrze 2")
        report("r-back", 125, "Podłączenie obwodów oświetlenia")
        signInAsForeman()
        click("Raporty")
        // Substring match, because the card's text holds more than the minutes; 95 picks r-ok and
        // never r-back, at 125.
        click("95 min", substring = true)
        click("ZATWIERDŹ")
        compose.waitUntil(30_000) { status("r-ok").status == "APPROVED" }
        click("125 min", substring = true)
        click("ZWRÓĆ")
        type("Powód zwrotu", "Brak zdjęcia rozdzielnicy")
        click("WYŚLIJ I ZWRÓĆ")
        compose.waitUntil(30_000) { status("r-back").status == "RETURNED" }
        // The reason typed into the dialog is stored on the report as returnReason.
        assertEquals("Brak zdjęcia rozdzielnicy", status("r-back").returnReason)
        // With both reports handled, the list shows its empty state.
        waitFor("Brak raportów do akceptacji")
    }

    @Test
    fun aReturnWithoutAReasonIsRefused() {
        report("r-blank", 65, "Przebicia przez strop")
        signInAsForeman()
        click("Raporty")
        click("65 min", substring = true)
        click("ZWRÓĆ")
        click("WYŚLIJ I ZWRÓĆ")
        // waitForIdle lets the refused click finish before the job checks that the dialog's text
        // is still shown.
        compose.waitForIdle()
        waitFor("Zwróć raport do poprawy")
        // The report stays SUBMITTED, so nothing was sent to the stub.
        assertEquals("SUBMITTED", status("r-blank").status)
    }
}
