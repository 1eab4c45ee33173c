/*
 * Worker-facing Compose screens list assigned tools, issued materials and material orders, and
 * provide a full-screen dialog form for a new order. Each screen collects its view model's state
 * flow, calls refresh once on first composition through LaunchedEffect(Unit), and builds a
 * LazyColumn from a header, a refresh button that is disabled while loading, the shared
 * SupplyFeedback block, an empty-state line and cards. The orders screen places a floating button
 * over the list that calls openForm. The formOpen flow then shows OrderForm, whose fields, photos
 * and submit button read and write the view model's draft, photos, locked and state flows.
 */
package pl.cytevex.app.demand

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import pl.cytevex.app.network.WorkerRequirement

@Composable
fun WorkerToolsScreen(modifier: Modifier, viewModel: WorkerDemandViewModel) {
    // The view model here is WorkerDemandViewModel, and its state carries the tools under
    // context.myAssets.
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.refresh() }
    LazyColumn(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Moje narzędzia", style = MaterialTheme.typography.headlineSmall) }
        item { Text("Narzędzia przypisane do Twojego konta.") }
        item { Button({ viewModel.refresh() }, Modifier.fillMaxWidth().heightIn(min = 48.dp), enabled = !state.loading) { Text("Odśwież") } }
        // The feedback is built from a fresh WorkerSupplyState that copies only loading and error,
        // so this screen shows the progress bar and error text but nothing else from its own
        // state.
        item { SupplyFeedback(WorkerSupplyState(loading = state.loading, error = state.error)) }
        // The empty message needs a non-null context with an empty list; when context or myAssets
        // is null, tools falls back to an empty list and nothing is listed.
        if (state.context?.myAssets?.isEmpty() == true) item { Text("Na tym koncie brak przypisanych narzędzi.") }
        val tools = state.context?.myAssets ?: emptyList()
        items(tools.size, key = WorkerToolsKeyLookup(WorkerToolsAssetIdSelector, tools), contentType = WorkerToolsContentTypeLookup(WorkerToolsNoContentType, tools)) { WorkerToolsAssetItem(tools)(this, it) }
    }
}

@Composable
fun WorkerMaterialsScreen(modifier: Modifier, viewModel: WorkerSupplyViewModel) {
    val state by viewModel.state.collectAsState()
    // Both the first load and the button pass materials = true, so this screen always requests the
    // materials variant of the refresh.
    LaunchedEffect(Unit) { viewModel.refresh(materials = true) }
    LazyColumn(modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Moje materiały", style = MaterialTheme.typography.headlineSmall) }
        item { Text("Materiały wydane na Twój numer pracownika.") }
        item { Button({ viewModel.refresh(materials = true) }, Modifier.fillMaxWidth().heightIn(min = 48.dp), enabled = !state.loading) { Text("Odśwież") } }
        item { SupplyFeedback(state) }
        // The empty message is suppressed while loading or after an error, so a failed load does
        // not claim that the worker has no materials.
        if (!state.loading && state.error == null && state.issues.isEmpty()) item { Text("Brak materiałów dla numeru pracownika.") }
        // LazyColumn keys must be unique, so two issues with the same id would fail at runtime. A
        // null warehouse name shows "Magazyn", and null notes or project show "—".
        items(state.issues, key = { it.id }) { issue -> SupplyCard("${issue.warehouseName ?: "Magazyn"} • ${issue.name}", "Ilość: ${issue.quantity} ${issue.unit}\nUwagi: ${issue.notes ?: "—"}\nData: ${issue.issuedAt}\nProjekt: ${issue.projectName ?: "—"}") }
    }
}

@Composable
fun WorkerOrdersScreen(modifier: Modifier, viewModel: WorkerSupplyViewModel) {
    val state by viewModel.state.collectAsState()
    val formOpen by viewModel.formOpen.collectAsState()
    LaunchedEffect(Unit) { viewModel.refresh() }
    // The Box stacks the floating button over the list, and the dialog below is composed outside
    // it whenever formOpen is true.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        WorkerOrdersContent(state, Modifier.fillMaxSize()) { viewModel.refresh() }
        FloatingActionButton(viewModel::openForm, Modifier.align(Alignment.BottomEnd).padding(12.dp)) {
            Text("Zgłoś zamówienie na materiał")
        }
    }
    if (formOpen) OrderForm(viewModel)
}

@Composable
fun WorkerOrdersContent(state: WorkerSupplyState, modifier: Modifier = Modifier, onRefresh: () -> Unit) {
    // The 90 dp bottom padding lets the last card scroll clear of the floating button that
    // WorkerOrdersScreen draws in the bottom-right corner.
    LazyColumn(modifier, contentPadding = PaddingValues(bottom = 90.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Zamówienia materiałów", style = MaterialTheme.typography.headlineSmall) }
        item { Text("Twoje zgłoszenia zapotrzebowania.") }
        item { Button(onRefresh, Modifier.fillMaxWidth().heightIn(min = 48.dp), enabled = !state.loading) { Text("Odśwież") } }
        item { SupplyFeedback(state) }
        if (!state.loading && state.error == null && state.orders.isEmpty()) item { Text("Nie utworzono jeszcze zgłoszeń zapotrzebowania.") }
        // Each row is keyed by requirementNumber, which must therefore be unique, and is numbered
        // from 1 by list position; for example, the third order is titled "3. <name>".
        items(state.orders.size, key = { state.orders[it].requirementNumber }) { index -> OrderRow(index + 1, state.orders[index]) }
    }
}

/**
 * Optional fields fall back to "—", except neededBy, which reads "Nie określono" when null.
 */
@Composable
internal fun OrderRow(number: Int, row: WorkerRequirement) = SupplyCard("$number. ${row.name}", "${row.requirementNumber}\nJednostka miary: ${row.unit}\nIlość: ${row.quantity}\nUwagi: ${row.notes ?: "—"}\nStatus zamówienia: ${orderStatus(row.status)}\nTermin: ${row.neededBy ?: "Nie określono"}\nMiejsce dostawy: ${row.deliveryLocation ?: "—"}")

/**
 * Maps the order status codes to Polish labels; any code not listed is returned unchanged, so
 * "ON_HOLD" would be displayed as "ON_HOLD".
 */
fun orderStatus(status: String): String = when (status) {
    "DRAFT" -> "Szkic"
    "SUBMITTED" -> "Złożone"
    "APPROVED" -> "Zatwierdzone"
    "RESERVED" -> "Zarezerwowane"
    "PARTIALLY_RESERVED" -> "Częściowo zarezerwowane"
    "ISSUED" -> "Wydane"
    "PARTIALLY_ISSUED" -> "Częściowo wydane"
    "FULFILLED" -> "Zrealizowane"
    "CANCELLED" -> "Anulowane"
    "REJECTED" -> "Odrzucone"
    "CLOSED" -> "Zamknięte"
    else -> status
}

@Composable
private fun OrderForm(model: WorkerSupplyViewModel) {
    // Tapping outside is disabled so that a stray tap cannot discard a half-filled form; a back
    // press still reaches onDismissRequest and calls closeForm.
    Dialog(
        onDismissRequest = model::closeForm,
        // Szerokość kontrolowana przez modifier formularza musi zostać rozciągnięta do całego hosta okna.
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        // systemBarsPadding and imePadding keep the fields and bottom buttons clear of the system
        // bars and the on-screen keyboard.
        OrderFormContent(
            model = model,
            modifier = Modifier.fillMaxSize().systemBarsPadding().imePadding(),
            onClose = { model.closeForm() },
        )
    }
}

@Composable
private fun OrderFormContent(model: WorkerSupplyViewModel, modifier: Modifier, onClose: (() -> Unit)? = null) {
    val state by model.state.collectAsState()
    val draft by model.draft.collectAsState()
    val photos by model.photos.collectAsState()
    val locked by model.locked.collectAsState()
    // The picker returns the chosen document Uris, or an empty list on cancel, straight to
    // addPhotos.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), model::addPhotos)
    Surface(modifier, color = MaterialTheme.colorScheme.surface) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(if (onClose == null) "Zapotrzebowanie" else "Zamów materiał", style = MaterialTheme.typography.headlineSmall)
        // weight(1f) gives the scrolling column whatever height remains, so the submit and cancel
        // buttons stay pinned at the bottom.
        Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each label's index is also its slot in draft and the index passed to updateDraft, so
            // this order must match the draft layout; only index 3 (notes) allows several lines.
            listOf("Nazwa *", "Jednostka miary *", "Ilość *", "Uwagi", "Termin (RRRR-MM-DD, opcjonalnie)", "Miejsce dostawy").forEachIndexed { index, label ->
                OutlinedTextField(draft[index], { model.updateDraft(index, it) }, Modifier.fillMaxWidth(), enabled = !locked && !state.sending, label = { Text(label) }, singleLine = index != 3)
            }
            Text("Zdjęcia: ${photos.size}/5. Wybierz zdjęcia z urządzenia (maks. 15 MB każde); zostaną zmniejszone przed wysłaniem.")
            photos.forEachIndexed { index, photo -> Row(verticalAlignment = Alignment.CenterVertically) { Text("Zdjęcie ${index + 1}", Modifier.weight(1f)); TextButton({ model.removePhoto(photo) }, enabled = !locked && !state.sending) { Text("Usuń") } } }
            OutlinedButton({ photoPicker.launch(arrayOf("*/*")) }, enabled = photos.size < 5 && !locked && !state.sending) { Text("Dodaj zdjęcie") }
            // While locked, the fields and photo buttons are disabled but submit stays enabled, so
            // only a resend of the earlier order is possible.
            if (locked) Text("Trwa dokończenie wcześniej rozpoczętego zamówienia. Ponowienie używa tego samego numeru i nie tworzy duplikatu.")
            SupplyFeedback(state)
        }
        Button({ model.submit() }, Modifier.fillMaxWidth().heightIn(min = 48.dp), enabled = !state.sending && !state.loading) {
            // The label is chosen in priority order: sending first, then locked, then dialog
            // versus standalone.
            Text(when {
                state.sending -> "Wysyłanie…"
                locked -> "Ponów wysyłanie"
                onClose != null -> "Zamów"
                else -> "Wyślij"
            })
        }
        // Cancel is disabled during a send, but a back press can still close the dialog through
        // onDismissRequest.
        if (onClose != null) TextButton(onClose, Modifier.fillMaxWidth(), enabled = !state.sending) { Text("Anuluj") }
    }
    }
}

@Composable internal fun SupplyCard(title: String, detail: String) = Card(Modifier.fillMaxWidth()) { Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { Text(title, fontWeight = FontWeight.Bold); Text(detail) } }
/**
 * The progress bar shows for either loading or sending. The stale-data note appears only when an
 * error coexists with issues or orders that are still held in state from an earlier load.
 */
@Composable private fun SupplyFeedback(state: WorkerSupplyState) { if (state.loading || state.sending) LinearProgressIndicator(Modifier.fillMaxWidth()); state.message?.let { Text(it, color = MaterialTheme.colorScheme.primary) }; state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }; if (state.error != null && (state.issues.isNotEmpty() || state.orders.isNotEmpty())) Text("Widoczne dane mogą być nieaktualne.") }
/**
 * Renders SupplyDocumentsScreen with the given modifier; the view model is not passed on.
 */
@Composable fun WorkerRequirementScreen(modifier: Modifier, viewModel: WorkerSupplyViewModel) { SupplyDocumentsScreen(modifier) }
