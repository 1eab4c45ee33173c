/*
 * Exercises the More tab, signed in as the seeded worker unless a job passes other credentials.
 * openMore signs in, opens the tab and waits for the signed-in user's name, and openRow scrolls
 * the tab's list to a row and clicks it. Jobs that need data seed the stub state first, such as an
 * extra notification or a submitted report. Afterwards they read that state back to check what the
 * app sent: the uploaded avatar and its file, or a notification's read time. The logout job
 * confirms in a dialog. The crews job signs in as the project manager. The ranking job goes back
 * before it opens the alerts row.
 */
package pl.cytevex.app.more

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import java.awt.image.BufferedImage
import java.io.File
import java.time.Instant
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import pl.cytevex.app.AppTest
import pl.cytevex.app.network.ApiNotification
import pl.cytevex.app.network.ReportResponse
import pl.cytevex.app.stubs.ProfileArea
import pl.cytevex.app.stubs.ReportArea

/** The More tab and the profile photo, notifications, ranking and alerts, as the seeded worker. */
class MoreTest : AppTest() {
    private fun openMore(identifier: String = "jan.kowalski@budowa.example", password: String = "pracownik123", name: String = "Jan Kowalski") {
        launch()
        signIn(identifier, password)
        waitFor("Więcej")
        // Several nodes carry the tab's label, so the first one is clicked.
        compose.onAllNodesWithText("Więcej")[0].performClick()
        waitFor(name)
    }

    private fun openRow(label: String) {
        // The row may be below the fold, so the list offering scroll-to-node is scrolled to it
        // first.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
        compose.onNodeWithText(label).performClick()
    }

    @Test
    fun theMoreTabShowsTheProfileAndLogsOutOnlyAfterConfirmation() {
        openMore()
        waitFor("Elektromonter")
        openRow("Wyloguj")
        waitFor("Wylogować się?")
        // The same label names both the row and the dialog's button; hasAnyAncestor(isDialog())
        // picks the button.
        compose.onNode(hasText("Wyloguj") and hasAnyAncestor(isDialog())).performClick()
        // Back on the sign-in screen, which shows that logout went through only after the
        // confirmation.
        waitFor("ZALOGUJ SIĘ")
    }

    @Test
    fun theProjectManagersCrewsShowTheCrewOnTheirProjects() {
        openMore("anna.wisniewska@budowa.example", "kierownik123", "Anna Wiśniewska")
        openRow("Zespoły projektowe")
        settle("Brygady")
        compose.onNodeWithText("Brygady").performClick()
        waitFor("Brygada Elektryczna A", substring = true)
        waitFor("Jan Kowalski")
    }

    @Test
    fun aPickedProfilePhotoIsUploadedAndBecomesTheAvatar() {
        openMore()
        compose.onNodeWithContentDescription("Zdjęcie profilowe").performClick()
        waitFor("Zmień zdjęcie profilu")
        compose.onNodeWithText("Zmień zdjęcie profilu").performClick()
        // waitForIdle lets the picker start before its result is answered.
        compose.waitForIdle()
        // A 40×30 RGB PNG in a temp file is the picked photo.
        answerStartedActivity(File.createTempFile("photo", ".png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) })
        waitFor("Zdjęcie zapisane w profilu.")
        // The profile area maps a user id to the id of the avatar file.
        val avatar = api.state.area { ProfileArea() }.avatars["u-worker"]
        assertNotNull(avatar)
        // getValue throws if no file has that id; the stored file must be typed EMPLOYEE_PROFILE.
        assertEquals("EMPLOYEE_PROFILE", api.state.area { ReportArea() }.files.getValue(avatar!!).entityType)
    }

    @Test
    fun aNotificationOpensItsTargetAndReadingItLowersTheUnreadCount() {
        // The notification is added without a read time, so it counts as unread.
        api.state.notifications.getValue("u-worker") +=
            ApiNotification("n-9", "DEFECT_ASSIGNED", "Nowa usterka", "Brak napięcia w gniazdach kuchni.", "DEFECT", "d-1", null, Instant.now().toString())
        openMore()
        compose.onNodeWithContentDescription("Nowe powiadomienia").performClick()
        // Two unread: the one added here and one more from the seeded state.
        waitFor("Nieprzeczytane: 2")
        compose.onNodeWithText("Nowa usterka").performClick()
        waitFor("US-2026-014")
        // Opening the notification sets its readAt in the stub.
        assertNotNull(api.state.notifications.getValue("u-worker").single { it.id == "n-9" }.readAt)
        compose.onNodeWithText("←").performClick()
        // Back on the list, the count falls from 2 to 1.
        waitFor("Nieprzeczytane: 1")
    }

    @Test
    fun aReportNotificationOpensTheReport() {
        val now = Instant.now().toString()
        api.state.reports += ReportResponse(
            "wr-n1", "SUBMITTED", "p-1", null, null, "Jan Kowalski", "FINAL", "Montaż korytek", 60, workScopeId = "ws-1", workScope = "Instalacja elektryczna",
            createdAt = now, workStartedAt = null, workEndedAt = null, settlement = null, attachments = emptyList(), authorId = "u-worker",
        )
        // This notification points at report wr-n1 through entity type WORK_REPORT.
        api.state.notifications.getValue("u-worker") += ApiNotification("n-10", "REPORT_SUBMITTED", "Raport wysłany", "Montaż korytek.", "WORK_REPORT", "wr-n1", now, now)
        openMore()
        compose.onNodeWithContentDescription("Nowe powiadomienia").performClick()
        waitFor("Raport wysłany")
        compose.onNodeWithText("Raport wysłany").performClick()
        // The report's own view opens, not only the notification.
        waitFor("Podsumowanie zatwierdzenia")
    }

    @Test
    fun rankingShowsTheWorkersPlaceAndAlertsTheDefectToRepair() {
        openMore()
        openRow("Ranking brygady")
        // The worker is the only one ranked, so the place is 1 of 1.
        waitFor("Miejsce 1 z 1")
        // Going back returns to the More tab, where the alerts row is opened next.
        compose.onNodeWithContentDescription("Wróć").performClick()
        openRow("Ryzyka i alerty")
        waitFor("Naprawa obwodu gniazd – lokal B12")
    }
}
