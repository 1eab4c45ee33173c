package pl.cytevex.app.defect

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import pl.cytevex.app.AppTest
import pl.cytevex.app.stubs.ReportArea
import pl.cytevex.app.worker.TALL
import pl.cytevex.app.worker.atWorkerDashboard
import pl.cytevex.app.worker.click

/**
 * Finishing a session on the defect's repair task opens its repair report, refused without a
 * description of the work and saved with its photos.
 */
@Config(qualifiers = TALL)
class DefectRepairReportTest : AppTest() {
    /** Each test works on the one repair task and sends its report. */
    @Before fun noRepairWork() = synchronized(api.state) { api.state.workSessions.clear(); api.state.defects.single().reports.clear() }

    private fun field(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    /** Taps [label] and answers the photo picker it starts with [photo]. */
    private fun addPhoto(label: String, photo: File) {
        compose.onNodeWithText(label).performScrollTo().performClick()
        answerStartedActivity(photo)
    }

    private fun photo() = File.createTempFile("repair", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

    private fun send() = compose.onNodeWithText("ZAPISZ RAPORT I PRZEKAŻ ODBIÓR").performScrollTo()

    /** The repair task's session finished, its report form filled but for the work done, with [before] and [after] picked. */
    private fun repairReportWith(before: File, after: File) {
        atWorkerDashboard()
        click("Wybierz projekt")
        click("Osiedle Zielone Tarasy – budynek B")
        click("Naprawa obwodu gniazd – lokal B12")
        click("START")
        waitFor("W TOKU")
        click("ZAKOŃCZ")
        waitFor("Diagnoza")
        field("Diagnoza", "Przerwany przewód w puszce")
        addPhoto("Zdjęcia przed naprawą • DODAJ", before)
        addPhoto("Zdjęcia po naprawie • DODAJ", after)
    }

    private fun sentReport() = synchronized(api.state) { api.state.defects.single().reports.single() }

    private fun photosOf(reportId: String) = api.state.area { ReportArea() }.files.values.count { it.entityId == reportId }

    @Test
    fun finishingTheRepairTaskOpensItsRepairReport() {
        repairReportWith(photo(), photo())
        send().assertIsNotEnabled()

        field("Wykonane prace", "Wymiana odcinka przewodu i puszki")
        send().performClick()
        // Sent once its photos are stored: the form closes.
        compose.waitUntil(20_000) { !shown("Diagnoza") }
        val report = sentReport()
        assertEquals("t-6" to "PERMANENT", report.taskId to report.outcome)
        assertEquals(2, photosOf(report.id))
    }

    @Test
    fun aRetryAfterAFailedPhotoAttachesEachPhotoOnce() {
        val after = photo()
        repairReportWith(photo(), after)
        field("Wykonane prace", "Wymiana odcinka przewodu i puszki")
        after.delete()
        send().performClick()
        waitFor(after.path, substring = true)
        assertEquals(1, photosOf(sentReport().id))

        after.writeBytes(byteArrayOf(4, 5, 6))
        send().performClick()
        compose.waitUntil(20_000) { !shown("Diagnoza") }
        assertEquals(2, photosOf(sentReport().id))
    }
}
