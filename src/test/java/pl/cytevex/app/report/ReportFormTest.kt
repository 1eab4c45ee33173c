/*
 * Fills in the worker's final report form through Compose and checks what reaches the API
 * replacement. atReportForm() is the shared start. It starts hourly work, then, while the session
 * is running, rewrites it on the server into a two-hour session on task t-1, and finishes it so
 * that the form opens. The helpers type, click, clickDescribed, fillRequired and pickPhoto are
 * composed into the tests. Those cover a full submission, the PDF review, activity recreation,
 * quantity validation, and a local draft that outlives the app.
 */
package pl.cytevex.app.report

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.cytevex.app.AppTest
import pl.cytevex.app.worker.TALL
import pl.cytevex.app.worker.WORKER
import pl.cytevex.app.worker.atWorkerDashboard
import pl.cytevex.app.worker.chooseHourlyWork

// A text field in a Dialog never lets Compose idle under Robolectric above 320dp (robolectric/robolectric#8460).
@Config(qualifiers = "w320dp-h2000dp-mdpi")
class ReportFormTest : AppTest() {
    /**
     * With no sessions or reports left over, sessions[0] and reports.single() refer to what this
     * test creates.
     */
    @Before fun noSessions() = synchronized(api.state) { api.state.workSessions.clear(); api.state.reports.clear() }

    private fun atReportForm() {
        atWorkerDashboard()
        chooseHourlyWork("Osiedle Zielone Tarasy – budynek B")
        click("START")
        waitFor("W TOKU")
        synchronized(api.state) {
            val sessions = api.state.workSessions[WORKER]!!
            // Backdates the start by two hours, truncated to whole seconds, and sets workedSeconds
            // to 7200 to match. The change is made before "ZAKOŃCZ", so finishing uses these
            // values.
            sessions[0] = sessions[0].copy(taskId = "t-1", startedAt = Instant.now().minus(2, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString(), workedSeconds = 7200)
        }
        click("ZAKOŃCZ")
        waitFor("Zakres prac projektu *")
        // Waits up to 30 s for the first segment's scope control before any step clicks it.
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Zakres prac 1")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun type(label: String, text: String, index: Int = 0) {
        waitFor(label)
        // Matches only editable nodes with the label. index chooses among fields that share a
        // label, for example the second segment's "Opis pracy *".
        compose.onAllNodes(hasSetTextAction() and hasText(label))[index].apply { runCatching { performScrollTo() } }.performTextInput(text)
    }

    /** Clicks the last node showing [text], scrolled into view first; [text] may be in a dialog window. */
    private fun click(text: String) {
        settle(text)
        compose.onAllNodes(hasText(text)).let { it[it.fetchSemanticsNodes().size - 1] }.apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    private fun clickDescribed(description: String) {
        // Unlike click, this does not wait for the node first, so the node must already be in the
        // tree.
        compose.onNodeWithContentDescription(description).apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    /** The first segment's scope and description, and the report's scope and description. */
    private fun fillRequired() {
        clickDescribed("Zakres prac 1")
        click("Instalacja elektryczna")
        type("Opis pracy *", "Trasy kablowe na piętrze 2")
        // "Instalacja elektryczna" is clicked twice. Each time the last matching node is taken,
        // which is the option of the chooser just opened.
        click("Wybierz zakres prac")
        click("Instalacja elektryczna")
        type("Opis wykonanych czynności *", "Montaż korytek i drabinek")
    }

    /** The checklist's first three points, which a report needs. */
    private val requiredChecks = listOf("Stanowisko zostało uporządkowane", "Raport został wypełniony poprawnie", "Zakres opisano zgodnie ze stanem faktycznym")

    /** A photo chosen in the gallery: the picker's answer is a file of the test's. */
    private fun pickPhoto() {
        click("Dodaj zdjęcie")
        click("Galeria")
        // A small temporary .jpg file is the gallery picker's answer. The photo counts as added
        // once "Zdjęcie 1" shows.
        answerStartedActivity(File.createTempFile("site", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3, 4)) })
        waitFor("Zdjęcie 1")
    }

    @Test
    fun fileAWorkReport() {
        atReportForm()
        fillRequired()
        clickDescribed("Dodaj kolejny zakres")
        click("Podziel")
        clickDescribed("Zakres prac 2")
        click("Tynki wewnętrzne")
        // Index 1 is the second segment's description field.
        type("Opis pracy *", "Poprawki tynku", 1)
        // The server is expected to store this quantity as 12.0.
        type("W tym raporcie (mb)", "12")
        clickDescribed("Dodaj pozycję")
        type("Opis", "Puszki podtynkowe")
        type("Ilość", "6")
        pickPhoto()
        // Ticks only the three checklist points the report needs.
        requiredChecks.forEach(::click)
        click("Wyślij")
        // "Wyślij" opens the review; "Wyślij raport" confirms the sending.
        click("Wyślij raport")
        waitFor("Zobacz podsumowanie")
        val report = synchronized(api.state) { api.state.reports.single() }
        assertEquals("SUBMITTED", report.status)
        // Both segments are sent in form order with their scope ids.
        assertEquals(listOf("ws-1", "ws-2"), report.workSegments.map { it.workScopeId })
        assertEquals(listOf(12.0), report.quantityEntries.map { it.quantity })
        // The extra item is not sent as a quantity entry. It is appended to the description as "-
        // Puszki podtynkowe: 6 szt.". The actual description is the assertion's failure message.
        assertTrue(report.workDescription, report.workDescription.contains("- Puszki podtynkowe: 6 szt."))
        assertEquals(1, report.attachments.size)
    }

    @Test
    fun theReviewCannotBeLeftWhileItsPdfIsSaved() {
        atReportForm()
        fillRequired()
        requiredChecks.forEach(::click)
        click("Wyślij")
        click("Pobierz PDF")
        click("Przekarz raport współpracownikowi")
        // Trying to pass the report on while its PDF is being saved must leave the review showing.
        assertTrue(shown("Wysyłanie raportu…"))
    }

    @Test
    fun theFormKeepsItsEditsWhenTheActivityIsRecreated() {
        atReportForm()
        type("Opis wykonanych czynności *", "Montaż korytek")
        pickPhoto()
        type("Opis wykonanych czynności *", " i drabinek")
        clickDescribed("Dodaj pozycję")
        type("Opis", "Puszki podtynkowe")
        // Recreating the activity must keep both halves of the typed description, the extra item
        // and the photo.
        scenario!!.recreate()
        waitFor("Montaż korytek i drabinek")
        assertTrue(shown("Puszki podtynkowe"))
        assertTrue(shown("Zdjęcie 1"))
    }

    @Test
    fun invalidQuantityIsRefused() {
        atReportForm()
        fillRequired()
        // Seven decimal places is one more than the six allowed, so the form refuses the value.
        type("W tym raporcie (mb)", "12,1234567")
        click("Wyślij")
        waitFor("Ilość wykonana musi być nieujemna, do 12 cyfr i 6 miejsc po przecinku.")
        // The review is not opened and nothing reaches the server.
        assertFalse(shown("Wyślij raport"))
        assertTrue(synchronized(api.state) { api.state.reports.isEmpty() })
    }

    @Test
    fun localDraftSurvivesRestart() {
        atReportForm()
        type("Opis wykonanych czynności *", "Montaż korytek i drabinek")
        click("Zapisz")
        waitFor("Szkic zapisano na urządzeniu.")
        // Closing and relaunching the activity gives a fresh start.
        scenario!!.close()
        launch()
        // After the relaunch either the login screen or the dashboard may come first; signing in
        // is done only when asked.
        compose.waitUntil(30_000) { shown("ZALOGUJ SIĘ") || shown("Raporty") }
        if (shown("ZALOGUJ SIĘ")) signIn("jan.kowalski@budowa.example", "pracownik123")
        click("Raporty")
        // The draft entry reopens the form with the description saved by "Zapisz".
        click("Szkic na urządzeniu • otwórz i dokończ")
        waitFor("Zakres prac projektu *")
        assertTrue(shown("Montaż korytek i drabinek"))
    }
}
