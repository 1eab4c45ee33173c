/*
 * Drives the worker's warehouse screens end to end under Robolectric and checks each result in the
 * stub API's warehouse state. Most jobs start through openFromMore, which signs in, opens the More
 * tab, scrolls its list to a row and clicks it. openOrders also waits until the orders have
 * loaded, because the form is refused while they load. The private click helper composes lazy rows
 * before it clicks them, and type finds a text field by its label. The last job skips the UI and
 * runs two SupplyDocumentViewModel instances over the same saved state, to check that a repeated
 * save is stored once.
 */
package pl.cytevex.app.demand

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import pl.cytevex.app.AppTest
import pl.cytevex.app.auth.data.SecureSessionPrefs
import pl.cytevex.app.network.NetworkModule
import pl.cytevex.app.stubs.warehouse

/** The warehouse hub, the material order and the supply documents, signed in as the seeded worker. */
// The order form is a Dialog with text fields, which at widths over 320dp does not settle under
// Robolectric (robolectric/robolectric#8460), so these jobs run at 320dp.
@Config(qualifiers = "w320dp-h780dp-mdpi")
class WarehouseJobsTest : AppTest() {
    /**
     * Waiting for the More tab's label confirms that sign-in reached the main screen before any
     * navigation starts.
     */
    private fun signInAsWorker() {
        launch()
        signIn("jan.kowalski@budowa.example", "pracownik123")
        waitFor("Więcej")
    }

    /** The worker's way in: More, then the row [row]. */
    private fun openFromMore(row: String) {
        // The More tab shows the signed-in worker's name once it has loaded. The row may sit below
        // the fold, so the list that offers scroll-to-node is scrolled to it before the click.
        signInAsWorker()
        click("Więcej")
        waitFor("Jan Kowalski")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(row))
        click(row)
    }

    /**
     * This row opens the hub where the equipment, handoff and supply document jobs begin.
     */
    private fun openDemand() = openFromMore("Zamów materiały do pracy")

    /**
     * Unlike openDemand, this returns only after the orders screen's refresh control is enabled,
     * polled for up to 30 seconds.
     */
    private fun openOrders() {
        openFromMore("Zamówienia materiałów")
        // The orders load before the form may be sent (it is refused while they load).
        compose.waitUntil(30_000) { settled(); compose.onAllNodes(hasText("Odśwież") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Clicks the first node that [matcher] finds, scrolled into view (in a lazy list, composed first). */
    private fun click(matcher: SemanticsMatcher) {
        // A lazy list composes only its visible rows. When nothing matches yet, the first list
        // with a scroll-to-index action is scrolled until the match is composed. When a node
        // already matches, nothing is scrolled here.
        if (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(matcher)
        // performScrollTo throws for a node outside a scrollable parent, so that failure is
        // ignored. The OnClick semantics action then runs the node's click handler directly,
        // without injecting a touch, and only the first of several matches is clicked.
        compose.onAllNodes(matcher)[0].apply { runCatching { performScrollTo() } }.performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Matches the whole text, not a substring.
     */
    private fun click(text: String) = click(hasText(text))

    /**
     * A field's label is part of its text semantics, so the field is found by its label; onNode
     * fails if zero or several fields carry that label.
     */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun warehouseHub() {
        openDemand()
        click("Mój sprzęt")
        waitFor("NAR-0012 · Wiertarka udarowa SDS-Plus")
        click("Wybierz odbiorcę")
        click("Piotr Nowak")
        // Handing the tool over only records a pending handoff, as both the screen and the stub
        // state confirm below.
        click("Przekaż")
        waitFor("Przekazanie oczekuje na przyjęcie przez pracownika.")
        waitFor("Odbiorca: Piotr Nowak · PENDING")
        // The stub must hold a handoff of asset as-1 to u-foreman with status PENDING; any other
        // recipient or status fails.
        assertTrue(api.state.warehouse().handoffs.any { it.assetId == "as-1" && it.toId == "u-foreman" && it.status == "PENDING" })
    }

    @Test
    fun aHandoffAcceptedByTheOtherWorkerMovesTheToolToThem() {
        openDemand()
        // This tab lists the handoff seeded for this worker; accepting it is what moves asset
        // as-2.
        click("Przyjęcia")
        waitFor("NAR-0031 · Miernik rezystancji izolacji")
        click("Potwierdzam przyjęcie")
        waitFor("Sprzęt został przyjęty na Twój stan.")
        click("Mój sprzęt")
        waitFor("NAR-0031 · Miernik rezystancji izolacji")
        // After acceptance the stub names u-worker, the signed-in worker, as holder of as-2;
        // single also fails unless exactly one asset has that id.
        assertEquals("u-worker", api.state.warehouse().assets.single { it.id == "as-2" }.holderId)
    }

    @Test
    fun materialOrder() {
        openOrders()
        click("Zgłoś zamówienie na materiał")
        type("Nazwa *", "Kołki rozporowe 8x60")
        type("Jednostka miary *", "szt.")
        type("Ilość *", "200")
        click("Dodaj zdjęcie")
        // The picker's result is answered with a real 4×3 RGB PNG written to a temp file, so the
        // app has an actual image to read and upload.
        answerStartedActivity(File.createTempFile("kolki", ".png").apply { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", this) })
        waitFor("Zdjęcie 1")
        click("Zamów")
        // Substring match, because the message ends with the order number, which is not known
        // beforehand.
        settle("Zamówienie zostało wysłane. Numer: ", substring = true)
        // single fails if the worker has no requirement or more than one, so this also checks that
        // the order was sent exactly once.
        val order = api.state.warehouse().requirements.single { it.ownerId == "u-worker" }
        // The quantity typed as the text 200 reaches the stub as the number 200.0.
        assertEquals("Kołki rozporowe 8x60" to 200.0, order.requirement.name to order.requirement.quantity)
        // The only photo on this requirement carries a client attachment id made of the order's
        // key plus "-1"; a key K gives "K-1".
        assertEquals(listOf("${order.key}-1"), api.state.warehouse().photos.values.filter { it.entityId == order.requirement.id }.map { it.clientAttachmentId })
        settle("1. Kołki rozporowe 8x60")
    }

    @Test
    fun anOrderWithoutAMaterialNameIsRefused() {
        openOrders()
        click("Zgłoś zamówienie na materiał")
        type("Jednostka miary *", "szt.")
        type("Ilość *", "5")
        click("Zamów")
        // The refusal message appears instead of the order being sent.
        settle("Wpisz nazwę (maks. 180 znaków).")
        // No requirement with the typed unit and quantity 5.0 may exist, so the refused form never
        // reached the stub.
        assertTrue(api.state.warehouse().requirements.none { it.requirement.unit == "szt." && it.requirement.quantity == 5.0 })
    }

    @Test
    fun supplyDocuments() {
        openDemand()
        // The button is waited for before the click, because the hub may still be loading.
        waitFor("Nowe zapotrzebowanie")
        click("Nowe zapotrzebowanie")
        type("Nazwa zapotrzebowania *", "Osprzęt na piętro 2")
        // The catalogue lists the material, so the position is taken from it rather than typed in.
        click("Katalog")
        settle("Puszka podtynkowa fi60")
        click("Puszka podtynkowa fi60")
        click("Zapisz pozycję")
        // The save button is the form's last item: scrolled into view, it is pressed once the list has loaded.
        val save = hasText("Zapisz zapotrzebowanie")
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(save)
        compose.waitUntil(30_000) { settled(); compose.onAllNodes(save and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        click(save)
        // Substring match, because the message goes on after the saved count.
        settle("Zapotrzebowanie zapisane! Zapisano 1 pozycji.", substring = true)
        val document = api.state.warehouse().documents.single { it.document.name == "Osprzęt na piętro 2" }.document
        // The only item references catalogue material m-2, which shows that the catalogue pick,
        // not free text, was saved.
        assertEquals(listOf("m-2"), document.items.map { it.materialId })
        // Each item's delivery control is found by a content description that includes the
        // material's name.
        val delivered = hasContentDescription("Dostarczono: Puszka podtynkowa fi60")
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(delivered)
        compose.waitUntil(10_000) { compose.onAllNodes(delivered and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        click(delivered)
        // Receipts are keyed by the saved item's id. The job ends once the stub marks that receipt
        // as received, and fails after 10 seconds.
        compose.waitUntil(10_000) { api.state.warehouse().receipts[document.items.single().id]?.received == true }
    }

    @Test
    fun aSupplyDocumentSavedTwiceWithTheSameRequestIdIsStoredOnce() {
        val context = RuntimeEnvironment.getApplication()
        val tokens = api.state.issueTokens("u-worker")
        // The stub issues tokens for u-worker, and commit writes them synchronously, so the
        // authenticated client built next already sends them.
        SecureSessionPrefs.get(context).edit().putString("access_token", tokens.accessToken).putString("refresh_token", tokens.refreshToken).commit()
        val client = NetworkModule.api(NetworkModule.authenticatedClient(context))
        // The quantity is kept as text, as the form holds it.
        val draft = SupplyDocumentDraft(name = "Kable na halę", items = listOf(SupplyDraftItem(name = "Przewód YDYp 3x2,5", unit = "mb", quantity = "120")))
        // A save cut off after the server stored it leaves the draft, its request id and the lock saved (e.g. across process death).
        val saved = mapOf(
            "supplyDocumentDraft" to Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(SupplyDocumentDraft::class.java).toJson(draft),
            "supplyDocumentRequest" to "req-1", "supplyDocumentLocked" to true, "supplyDocumentForm" to true,
        )
        // Each pass builds a fresh view model over the same saved map, as a process restart would,
        // and calls save once.
        repeat(2) {
            val model = SupplyDocumentViewModel(client, SavedStateHandle(saved), context)
            model.save()
            // The main looper is idled on every poll so the save's main-thread work runs; the wait
            // ends when sending turns false.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); !model.state.value.sending }
            // Both passes must report success, including the second one, made when the server
            // already holds the document.
            assertTrue(model.state.value.message.orEmpty().startsWith("Zapotrzebowanie zapisane!"))
        }
        // Two saves carrying request id req-1 leave only one document with the draft's name.
        assertEquals(1, api.state.warehouse().documents.count { it.document.name == "Kable na halę" })
    }
}
