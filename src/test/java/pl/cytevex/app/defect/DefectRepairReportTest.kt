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
import org.junit.Test
import org.robolectric.annotation.Config
import pl.cytevex.app.AppTest
import pl.cytevex.app.stubs.ReportArea
import pl.cytevex.app.worker.TALL
import pl.cytevex.app.worker.atWorkerDashboard
import pl.cytevex.app.worker.click

/**
 * J39: finishing a session on the defect's repair task opens its repair report, refused without a
 * description of the work and saved with its photos.
 */
@Config(qualifiers = TALL)
class DefectRepairReportTest : AppTest() {
    private fun field(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    /** Taps [label] and answers the photo picker it starts with one photo. */
    private fun addPhoto(label: String) {
        compose.onNodeWithText(label).performScrollTo().performClick()
        answerStartedActivity(File.createTempFile("repair", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
    }

    @Test
    fun j39FinishingTheRepairTaskOpensItsRepairReport() {
        atWorkerDashboard()
        click("Wybierz projekt")
        click("Osiedle Zielone Tarasy – budynek B")
        click("Naprawa obwodu gniazd – lokal B12")
        click("START")
        waitFor("W TOKU")
        click("ZAKOŃCZ")
        waitFor("Diagnoza")
        field("Diagnoza", "Przerwany przewód w puszce")
        addPhoto("Zdjęcia przed naprawą • DODAJ")
        addPhoto("Zdjęcia po naprawie • DODAJ")
        compose.onNodeWithText("ZAPISZ RAPORT I PRZEKAŻ ODBIÓR").performScrollTo().assertIsNotEnabled()

        field("Wykonane prace", "Wymiana odcinka przewodu i puszki")
        compose.onNodeWithText("ZAPISZ RAPORT I PRZEKAŻ ODBIÓR").performScrollTo().performClick()
        // Sent once its photos are stored: the form closes.
        compose.waitUntil(20_000) { !shown("Diagnoza") }
        val report = synchronized(api.state) { api.state.defects.single().reports.single() }
        assertEquals("t-6" to "PERMANENT", report.taskId to report.outcome)
        assertEquals(2, api.state.area { ReportArea() }.files.values.count { it.entityId == report.id })
    }
}
