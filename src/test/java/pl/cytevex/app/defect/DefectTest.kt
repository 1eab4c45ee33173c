/*
 * As the worker, opens the risks section from the More menu and picks the repair task. It then
 * checks the defect's card, its plan page, and a blocker sent from a dialog. The blocker text goes
 * into the dialog's only editable field. The stub must then hold exactly one blocker, for task
 * t-6.
 */
package pl.cytevex.app.defect

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import pl.cytevex.app.AppTest

/**
 * The worker opens the defect of a repair task: its card, the marked plan page and a blocker.
 * 320 dp wide: on a wider window Robolectric never idles with a text field in a dialog
 * (robolectric/robolectric#8460).
 */
@Config(qualifiers = "w320dp-h780dp-mdpi")
class DefectTest : AppTest() {
    @Test
    fun theDefectShowsItsPlanPageAndTakesABlocker() {
        launch()
        signIn("jan.kowalski@budowa.example", "pracownik123")
        waitFor("Więcej")
        // More can match several nodes; the first one opens the menu.
        compose.onAllNodesWithText("Więcej")[0].performClick()
        // The menu scrolls, so the item is brought into view before the tap.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Ryzyka i alerty"))
        compose.onNodeWithText("Ryzyka i alerty").performClick()
        waitFor("Naprawa obwodu gniazd – lokal B12")
        compose.onNodeWithText("Naprawa obwodu gniazd – lokal B12").performClick()
        waitFor("Brak napięcia w gniazdach kuchni")
        waitFor("BUD-2026-01", substring = true)

        // The button names the page number and its label; the viewer then confirms the same page.
        compose.onNodeWithText("Otwórz stronę 1 • Gniazda nad blatem").performScrollTo().performClick()
        waitFor("Plan • strona 1")
        compose.onNodeWithText("ZAMKNIJ").performClick()

        compose.onNodeWithText("ZGŁOŚ BLOKADĘ").performScrollTo().performClick()
        // Only the dialog's own text field is targeted, not any field behind it.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("Brak przewodu YDY 3x2,5")
        compose.onNodeWithText("ZAPISZ").performClick()
        // The card shows the blocker as NO_MATERIAL with the typed text, though no type was picked
        // in the dialog.
        waitFor("Blokada: NO_MATERIAL — Brak przewodu YDY 3x2,5")
        // single() also fails unless there is exactly one defect with exactly one blocker.
        assertEquals("t-6", api.state.defects.single().blockers.single().taskId)
    }
}
