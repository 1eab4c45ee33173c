/*
 * Signs in as the supply coordinator and checks the dashboard against the stub warehouse. One test
 * reads today's priorities and the empty requisitions list. The other posts an issue of 30 units
 * of material m-3. It then follows the change from the stub's stock record to the warehouse view
 * reached through the overview tab.
 */
package pl.cytevex.app.dashboard

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.cytevex.app.AppTest

/** The supply coordinator's dashboard and its lists, over the replacement's warehouse. */
class SupplyDashboardTest : AppTest() {
    /**
     * Every test starts here; the wait ensures the dashboard has loaded before any tile is used.
     */
    private fun signInAsSupply() {
        launch()
        signIn("katarzyna.kaminska@budowa.example", "zaopatrzenie123")
        waitFor("Najważniejsze dziś")
    }

    @Test
    fun supplyDashboard() {
        signInAsSupply()
        // Today's priorities come from the seeded overdue order, low stock and today's delivery.
        waitFor("ZAM/2026/041 · Elektro-Hurt Sp. z o.o.")
        waitFor("Puszka podtynkowa fi60 · Magazyn główny")
        waitFor("Dostawa DST/2026/118")
        // The requisitions list is empty in the seed, so the empty-list message is expected.
        compose.onNodeWithText("Moje zapotrzebowania").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        waitFor("Nie masz jeszcze zapotrzebowań. Przycisk + otwiera formularz.")
    }

    @Test
    fun aStockMovementChangesTheStockTheDashboardShows() {
        signInAsSupply()
        compose.onNodeWithText("Wydanie\nmateriału").performScrollTo().performClick()
        waitFor("Historia")
        compose.onNodeWithText("Materiał: wybierz").performClick()
        waitFor("Cement CEM II 32,5R 25 kg")
        compose.onNodeWithText("Cement CEM II 32,5R 25 kg").performClick()
        // The movement is an issue of 30 units of the chosen cement.
        compose.onNode(hasSetTextAction() and hasText("Ilość")).performTextInput("30")
        compose.onNodeWithText("Zatwierdź ruch").performClick()
        // Posting asks for confirmation first; only the dialog's Zaksięguj button books the
        // movement.
        compose.onNode(hasText("Zaksięguj") and hasAnyAncestor(isDialog())).performClick()
        waitFor("Ruch magazynowy został zapisany.")
        // Compared exactly (delta 0.0): the stub must hold 50.0 physically after the issue of 30.
        assertEquals(50.0, api.state.supply.stock.single { it.materialId == "m-3" }.physical, 0.0)

        // The test goes back to the overview by its content description, then into the warehouses,
        // to see the same figure on screen.
        compose.onNode(hasContentDescription("Przegląd")).performClick()
        waitFor("Zobacz magazyny")
        compose.onNodeWithText("Zobacz magazyny").performScrollTo().performClick()
        // Matched as a substring, since the line carries more than the physical quantity.
        waitFor("Fizycznie: 50.0 worek", substring = true)
    }
}
