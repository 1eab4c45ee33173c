/*
 * Drives the worker's "Moje raporty" screen through Compose on a narrow, very tall screen. Before
 * each test the replacement server holds exactly two of the worker's reports: r-1, submitted one
 * day ago, and r-2, approved two days ago. atMyReports() signs in and opens the list. The tests
 * then open a report's summary and save its PDF, refresh the summary after changing the server's
 * copy, and use the list's search and status filter. Changes to api.state are made while holding
 * its monitor.
 */
package pl.cytevex.app.report

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import pl.cytevex.app.AppTest
import pl.cytevex.app.network.ReportResponse
import pl.cytevex.app.worker.atWorkerDashboard

/** The worker's sent reports, their summary and PDF, and the list's search and filters. */
@Config(qualifiers = "w320dp-h2000dp-mdpi")
class MyReportsTest : AppTest() {
    /**
     * Clearing first leaves only these two reports. The index i gives each one its scope id (ws-1,
     * ws-2) and its age in days (1, 2).
     */
    @Before fun twoReports() = synchronized(api.state) {
        api.state.reports.clear()
        listOf(
            Triple("r-1", "SUBMITTED", "Instalacja elektryczna") to "Montaż korytek na piętrze 2",
            Triple("r-2", "APPROVED", "Tynki wewnętrzne") to "Poprawki tynku na klatce",
        ).forEachIndexed { i, (report, description) ->
            api.state.reports += ReportResponse(
                id = report.first, status = report.second, projectId = "p-1", taskId = null, workSessionId = null, employeeName = "Jan Kowalski",
                reportType = "FINAL", workDescription = description, workedMinutes = 120, workScopeId = "ws-${i + 1}", workScope = report.third,
                createdAt = Instant.now().minus(i + 1L, ChronoUnit.DAYS).toString(), workStartedAt = null, workEndedAt = null, settlement = null,
                attachments = emptyList(), authorId = "u-worker",
            )
        }
    }

    private fun click(text: String) {
        waitFor(text)
        // Takes the last node with the text, because a dialog or sheet may lie above the list. A
        // failed scroll is ignored, since the node may not be in a scrollable container.
        compose.onAllNodes(hasText(text)).let { it[it.fetchSemanticsNodes().size - 1] }.apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    private fun atMyReports() {
        atWorkerDashboard()
        click("Raporty")
        waitFor("Moje raporty")
    }

    @Test
    fun sentReport() {
        atMyReports()
        click("Instalacja elektryczna")
        waitFor("Podsumowanie zatwierdzenia")
        click("Pobierz podgląd archiwalny")
        val pdf = File.createTempFile("raport", ".pdf")
        // The activity the screen started is answered with this temporary file, which is where the
        // PDF is expected to be written.
        answerStartedActivity(pdf)
        waitFor("PDF wygenerowany")
        // The first four bytes must be the PDF header "%PDF".
        assertEquals("%PDF", pdf.readBytes().take(4).toByteArray().decodeToString())
    }

    @Test
    fun theSummaryRefreshesOnRequest() {
        atMyReports()
        click("Instalacja elektryczna")
        waitFor("Montaż korytek na piętrze 2")
        // Only the server's copy changes; the new text must appear once the summary reloads after
        // "Odśwież".
        synchronized(api.state) { api.state.reports[0] = api.state.reports[0].copy(workDescription = "Montaż korytek na piętrze 3") }
        click("Odśwież")
        waitFor("Montaż korytek na piętrze 3")
    }

    @Test
    fun myReports() {
        atMyReports()
        waitFor("Tynki wewnętrzne")
        compose.onNodeWithTag("reports-search").performTextInput("korytek")
        // "korytek" appears only in r-1's description, so r-2's row must go away within 10 s.
        compose.waitUntil(10_000) { !shown("Tynki wewnętrzne") }
        waitFor("Instalacja elektryczna")
        compose.onNodeWithTag("reports-search").performTextClearance()
        // With the search cleared, the "Zaakceptowane" filter must leave only r-2, the APPROVED
        // report.
        click("Zaakceptowane")
        waitFor("Tynki wewnętrzne")
        assertFalse(shown("Instalacja elektryczna"))
    }
}
