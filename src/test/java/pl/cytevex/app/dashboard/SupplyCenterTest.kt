/*
 * Signs in as the supply coordinator and opens the supply centre from a dashboard tile through
 * open. open scrolls to the tile and waits for text that proves the section loaded. The tests move
 * an order to its next status, answer a scan with a material code, and check that a stock movement
 * can be confirmed only with a quantity above zero.
 */
package pl.cytevex.app.dashboard

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.cytevex.app.AppTest
import pl.cytevex.app.stubs.ScannerStandIn

/** The supply centre's sections and the QR scan. */
class SupplyCenterTest : AppTest() {
    /**
     * tile is the tile's exact text, including the newline where the label wraps; shown is text
     * that must appear once the section is open.
     */
    private fun open(tile: String, shown: String) {
        launch()
        signIn("katarzyna.kaminska@budowa.example", "zaopatrzenie123")
        waitFor("Najważniejsze dziś")
        compose.onNodeWithText(tile).performScrollTo().performClick()
        waitFor(shown)
    }

    @Test
    fun anOrderMovesToItsNextStatus() {
        open("Przeterminowane", "Wejdź w szczegóły")
        compose.onNodeWithText("Wejdź w szczegóły").performClick()
        waitFor("ZAM/2026/041 • Elektro-Hurt Sp. z o.o.")
        // The status button is labelled with the raw status name; afterwards DELIVERED is offered
        // as the next step.
        compose.onNodeWithText("PARTIALLY_DELIVERED").performClick()
        waitFor("Status zamówienia został zmieniony.")
        // Order o-1 in the stub must hold the new status, not only the screen.
        assertEquals("PARTIALLY_DELIVERED", api.state.supply.orders.single { it.id == "o-1" }.status)
        waitFor("DELIVERED")
    }

    @Test
    fun aScannedCodeFindsItsMaterial() {
        // Installed before the app starts, so its scan request can be answered from the test.
        ScannerStandIn.install()
        open("Skanuj\nkod QR", "Skanuj kod QR")
        // The scanner opens once the centre has loaded.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Skanuj kod QR") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Skanuj kod QR").performClick()
        compose.waitForIdle()
        // The code is handed to the open scan, and answer must report success.
        assertTrue(ScannerStandIn.answer("OSP-PUS-60"))
        waitFor("OSP-PUS-60 • Puszka podtynkowa fi60")
        waitFor("Kod rozpoznany. Podgląd nie zmienia stanu magazynowego.")
    }

    @Test
    fun aMovementWithNoQuantityIsRefused() {
        open("Przyjmij\ndostawę", "Materiał: wybierz")
        compose.onNodeWithText("Materiał: wybierz").performClick()
        waitFor("Przewód YDYp 3x2,5")
        compose.onNodeWithText("Przewód YDYp 3x2,5").performClick()
        compose.onNode(hasSetTextAction() and hasText("Cena jednostkowa")).performTextInput("3.5")
        // With a price but no quantity, the button stays disabled.
        compose.onNodeWithText("Zatwierdź ruch").assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Ilość")).performTextInput("0")
        // A quantity of zero is refused just like an empty one.
        compose.onNodeWithText("Zatwierdź ruch").assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Ilość")).performTextReplacement("5")
        // Replacing 0 with 5 enables it, so the zero is what blocked it.
        compose.onNodeWithText("Zatwierdź ruch").assertIsEnabled()
    }
}
