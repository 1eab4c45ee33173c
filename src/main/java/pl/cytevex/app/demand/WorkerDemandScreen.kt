/*
 * Renders the worker's warehouse screen as a tab row over five sections, with the chosen section
 * held in a saved WorkerDemandSection value. The supply tab hands off to WorkerRequirementScreen
 * with its own Hilt view model. Every other tab draws from the single
 * WorkerWarehouseContextResponse in the passed view model's state, and buttons call that view
 * model's methods. Lists therefore change only when the view model publishes a new context. Form
 * fields, picker toggles and confirmation flags are plain remember slots, so they reset whenever
 * their section leaves composition; only the chosen section survives recreation.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import pl.cytevex.app.network.WorkerWarehouseContextResponse

/**
 * Collects the view model state as Compose state, so every new state emission recomposes the whole
 * screen. The chosen section decides whether the supply screen or the shared scrolling column is
 * composed.
 */
@Composable
fun WorkerDemandScreen(
    modifier: Modifier,
    viewModel: WorkerDemandViewModel,
) {
    val state by viewModel.state.collectAsState()
    // Opens on the supply section, which has a view model of its own; the other sections read the
    // warehouse context of the passed view model.
    val section = rememberSaveable { mutableStateOf(WorkerDemandSection.ORDERS) }
    Column(modifier) {
        // The selected tab index is the section's position in workerDemandSections(), so the tab
        // order and highlighting both follow that list's order.
        ScrollableTabRow(selectedTabIndex = workerDemandSections().indexOf(section.value), edgePadding = 8.dp) {
            workerDemandSections().forEach { item ->
                Tab(selected = section.value == item, onClick = { section.value = item }, text = { Text(item.label()) })
            }
        }
        if (section.value == WorkerDemandSection.ORDERS) {
            // hiltViewModel returns the same instance for the same ViewModelStoreOwner, so leaving
            // this tab and coming back reuses the supply view model instead of creating a new one.
            val supplyViewModel: WorkerSupplyViewModel = hiltViewModel()
            WorkerRequirementScreen(modifier = Modifier.fillMaxSize(), viewModel = supplyViewModel)
        } else {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Disabled while a load is running, so a second refresh cannot start on top of it.
                OutlinedButton(modifier = Modifier.fillMaxWidth(), enabled = !state.loading, onClick = viewModel::refresh) { Text("Odśwież") }
                if (state.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
                state.message?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
                state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // Section content appears only once a context has loaded. Before that, a loading
                // or failed state shows just the refresh button, progress bar and message texts.
                state.context?.let { response ->
                    when (section.value) {
                        WorkerDemandSection.STOCK -> StockSection(response)
                        WorkerDemandSection.MY_EQUIPMENT -> EquipmentSection(response, viewModel)
                        WorkerDemandSection.RECEIPTS -> ReceiptsSection(response, viewModel)
                        WorkerDemandSection.CATALOG -> CatalogSection(response, viewModel)
                        // Never reached, because ORDERS is handled by the branch above; it is
                        // listed only so the when stays exhaustive over the enum.
                        WorkerDemandSection.ORDERS -> Unit
                    }
                }
            }
        }
    }
}

@Composable
private fun StockSection(response: WorkerWarehouseContextResponse) {
    // Read-only section: each stock row becomes a card without actions, showing availability
    // together with its unit and status.
    SectionTitle("Stany magazynowe", "Podgląd bieżących ilości z modułu Zaopatrzenie")
    // The empty notice and the loop are independent, so an empty list shows only the notice and a
    // non-empty list shows only cards.
    if (response.stock.isEmpty()) Empty("Brak pozycji magazynowych.")
    response.stock.forEach { stock ->
        DemandCard(
            title = "${stock.sku} · ${stock.materialName}",
            subtitle = "${stock.warehouseName} / ${stock.locationCode}\nDostępne: ${stock.availableQuantity} ${stock.unit} · status ${stock.stockStatus}",
        )
    }
}

@Composable
private fun EquipmentSection(
    response: WorkerWarehouseContextResponse,
    viewModel: WorkerDemandViewModel,
) {
    SectionTitle("Mój sprzęt", "Zwrot trafia do magazynu; przekazanie wymaga akceptacji odbiorcy")
    if (response.myAssets.isEmpty()) Empty("Nie masz obecnie przypisanego sprzętu.")
    // Each asset card has its own recipient choice and return flag. The handoff button is enabled
    // only after a non-blank recipient id has been picked.
    response.myAssets.forEach { asset ->
        val handoffRecipient = remember(asset.id) { mutableStateOf("") }
        val returnConfirmation = remember(asset.id) { mutableStateOf(false) }
        DemandCard(
            title = "${asset.inventoryNumber} · ${asset.name}",
            subtitle = "${asset.category ?: "Sprzęt"} · ${asset.assetCondition}",
        ) {
            // The chosen recipient's employeeId is stored as a string, and the transfer action
            // reads it from the same state object that enables the button below.
            RecipientPicker(
                response = response,
                selected = handoffRecipient.value,
                onSelected = EquipmentTargetAction(handoffRecipient),
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                OutlinedButton(
                    onClick = EquipmentConfirmReturnAction(returnConfirmation),
                ) { Text("Zwróć") }
                Button(
                    enabled = handoffRecipient.value.isNotBlank(),
                    onClick = EquipmentTransferAction(viewModel, asset, handoffRecipient),
                ) { Text("Przekaż") }
            }
        }
        // The dialog is composed inside the loop, so each asset can own one. It shows while this
        // asset's flag is true, and both confirming and dismissing clear the flag before anything
        // else happens.
        if (returnConfirmation.value) {
            ConfirmDialog(
                title = "Zdać sprzęt do magazynu?",
                message = "${asset.inventoryNumber} · ${asset.name}",
                onConfirm = {
                    returnConfirmation.value = false
                    viewModel.returnToWarehouse(asset.id)
                },
                onDismiss = { returnConfirmation.value = false },
            )
        }
    }
    // Pending outgoing handoffs are listed read-only under a divider; when there are none, the
    // heading is omitted as well.
    if (response.outgoingHandoffs.isNotEmpty()) {
        HorizontalDivider()
        Text("Oczekujące przekazania", fontWeight = FontWeight.Bold)
        response.outgoingHandoffs.forEach {
            DemandCard(
                title = "${it.inventoryNumber} · ${it.assetName}",
                subtitle = "Odbiorca: ${it.toEmployeeName} · ${it.status}",
            )
        }
    }
}

@Composable
private fun ReceiptsSection(
    response: WorkerWarehouseContextResponse,
    viewModel: WorkerDemandViewModel,
) {
    SectionTitle("Przyjęcia sprzętu", "Potwierdzenie dopiero przypisuje sprzęt do Twojego konta")
    if (response.incomingHandoffs.isEmpty()) Empty("Brak sprzętu oczekującego na przyjęcie.")
    // When fromEmployeeName is null, the handoff is shown as coming from the supply coordinator.
    // Acceptance goes through ReceiptAcceptAction with the view model and the whole handoff.
    response.incomingHandoffs.forEach { handoff ->
        DemandCard(
            title = "${handoff.inventoryNumber} · ${handoff.assetName}",
            subtitle = "Od: ${handoff.fromEmployeeName ?: "Koordynator zaopatrzenia"}",
        ) {
            Button(
                onClick = ReceiptAcceptAction(viewModel, handoff),
            ) { Text("Potwierdzam przyjęcie") }
        }
    }
}

@Composable
private fun CatalogSection(
    response: WorkerWarehouseContextResponse,
    viewModel: WorkerDemandViewModel,
) {
    SectionTitle("Moje katalogi", "Możesz dodawać i usuwać tylko wpisy utworzone przez siebie")

    // Folder, material and equipment forms keep their fields in unkeyed remember slots. Typed text
    // is lost when the user switches tab, because this section then leaves composition.
    val folderName = remember { mutableStateOf("") }
    Text("Nowy folder", fontWeight = FontWeight.Bold)
    Field("Nazwa folderu", folderName.value) { folderName.value = it }
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Both buttons share one name field and differ only in the kind sent to addFolder,
        // MATERIAL or EQUIPMENT. The field is cleared right after the call, whatever the call's
        // outcome.
        Button(
            enabled = folderName.value.isNotBlank(),
            onClick = {
                viewModel.addFolder(folderName.value, "MATERIAL")
                folderName.value = ""
            },
        ) { Text("+ Materiały") }
        Button(
            enabled = folderName.value.isNotBlank(),
            onClick = {
                viewModel.addFolder(folderName.value, "EQUIPMENT")
                folderName.value = ""
            },
        ) { Text("+ Sprzęt") }
    }
    // Folder cards show any kind other than MATERIAL as equipment. Removal always goes through a
    // per-folder confirmation dialog keyed by folder id.
    response.myFolders.forEach { folder ->
        val confirm = remember(folder.id) { mutableStateOf(false) }
        DemandCard(
            title = folder.name,
            subtitle = if (folder.kind == "MATERIAL") "Materiały" else "Sprzęt",
        ) {
            TextButton(onClick = CatalogConfirmFolderRemovalAction(confirm)) { Text("Usuń pusty folder") }
        }
        if (confirm.value) {
            ConfirmDialog(
                title = "Usunąć folder?",
                message = "Folder można usunąć tylko wtedy, gdy nie zawiera aktywnych wpisów.",
                onConfirm = {
                    confirm.value = false
                    viewModel.removeFolder(folder.id)
                },
                onDismiss = { confirm.value = false },
            )
        }
    }

    HorizontalDivider()
    val materialSku = remember { mutableStateOf("") }
    val materialName = remember { mutableStateOf("") }
    // The unit starts as szt. and is not cleared after a successful add, so it carries over to the
    // next material, as does the selected folder.
    val materialUnit = remember { mutableStateOf("szt.") }
    val materialCategory = remember { mutableStateOf("") }
    val materialFolder = remember { mutableStateOf("") }
    Text("Nowy materiał", fontWeight = FontWeight.Bold)
    Field("SKU / kod", materialSku.value) { materialSku.value = it }
    Field("Nazwa materiału", materialName.value) { materialName.value = it }
    Field("Jednostka", materialUnit.value) { materialUnit.value = it }
    Field("Kategoria", materialCategory.value) { materialCategory.value = it }
    // FolderPicker reports an empty string for no folder, and the submit below turns a blank value
    // into null before calling addMaterial.
    FolderPicker(response, "MATERIAL", materialFolder.value) { materialFolder.value = it }
    // SKU, name and unit must be non-blank; category may stay empty. The kind is always sent as
    // CONSUMABLE.
    Button(
        enabled = materialSku.value.isNotBlank() && materialName.value.isNotBlank() && materialUnit.value.isNotBlank(),
        onClick = {
            viewModel.addMaterial(
                materialSku.value,
                materialName.value,
                materialUnit.value,
                "CONSUMABLE",
                materialCategory.value,
                materialFolder.value.ifBlank { null },
            )
            materialSku.value = ""; materialName.value = ""; materialCategory.value = ""
        },
    ) { Text("Dodaj materiał") }
    response.myCatalogMaterials.forEach { material ->
        val confirm = remember(material.id) { mutableStateOf(false) }
        // The label falls back in order: the folder's name if folderId matches a loaded folder,
        // else the material's category, else Bez folderu. Example: folderId f1 matching no folder,
        // with category Kable, shows Kable.
        val folderName = response.myFolders.find { it.id == material.folderId }?.name
            ?: material.category
            ?: "Bez folderu"
        DemandCard(
            title = "${material.sku} · ${material.name}",
            subtitle = "$folderName · ${material.unit}",
        ) {
            // canDelete comes from the server response. When it is false, the card shows an
            // explanation instead of a removal button, so no dialog can be opened.
            if (material.canDelete) {
                TextButton(onClick = CatalogConfirmMaterialRemovalAction(confirm)) { Text("Usuń wpis") }
            } else {
                Text("Usunięcie niedostępne, ponieważ wpis ma stan magazynowy.", style = MaterialTheme.typography.bodySmall)
            }
        }
        if (confirm.value) {
            ConfirmDialog(
                title = "Usunąć wpis materiałowy?",
                message = "Usunięcie nie zmieni istniejących stanów magazynowych.",
                onConfirm = {
                    confirm.value = false
                    viewModel.removeMaterial(material.id)
                },
                onDismiss = { confirm.value = false },
            )
        }
    }

    HorizontalDivider()
    val inventoryNumber = remember { mutableStateOf("") }
    val serialNumber = remember { mutableStateOf("") }
    val equipmentName = remember { mutableStateOf("") }
    val equipmentCategory = remember { mutableStateOf("") }
    val equipmentFolder = remember { mutableStateOf("") }
    Text("Nowy sprzęt", fontWeight = FontWeight.Bold)
    Field("Numer inwentarzowy", inventoryNumber.value) { inventoryNumber.value = it }
    Field("Numer seryjny (opcjonalnie)", serialNumber.value) { serialNumber.value = it }
    Field("Nazwa sprzętu", equipmentName.value) { equipmentName.value = it }
    Field("Kategoria", equipmentCategory.value) { equipmentCategory.value = it }
    FolderPicker(response, "EQUIPMENT", equipmentFolder.value) { equipmentFolder.value = it }
    // Only the inventory number and name are required. The serial number and category are passed
    // through even when empty, while a blank folder becomes null.
    Button(
        enabled = inventoryNumber.value.isNotBlank() && equipmentName.value.isNotBlank(),
        onClick = {
            viewModel.addEquipment(
                inventoryNumber.value,
                serialNumber.value,
                equipmentName.value,
                equipmentCategory.value,
                equipmentFolder.value.ifBlank { null },
            )
            inventoryNumber.value = ""; serialNumber.value = ""; equipmentName.value = ""; equipmentCategory.value = ""
        },
    ) { Text("Dodaj sprzęt") }
    response.myCatalogAssets.forEach { asset ->
        val confirm = remember(asset.id) { mutableStateOf(false) }
        // Uses the same fallback as materials. The subtitle here is only the folder label, because
        // equipment has no unit.
        val folderName = response.myFolders.find { it.id == asset.folderId }?.name
            ?: asset.category
            ?: "Bez folderu"
        DemandCard(
            title = "${asset.inventoryNumber} · ${asset.name}",
            subtitle = folderName,
        ) {
            if (asset.canDelete) {
                TextButton(onClick = CatalogConfirmAssetRemovalAction(confirm)) { Text("Usuń własny sprzęt") }
            } else {
                Text("Usunięcie niedostępne po zwrocie lub przekazaniu.", style = MaterialTheme.typography.bodySmall)
            }
        }
        if (confirm.value) {
            ConfirmDialog(
                title = "Usunąć własny sprzęt?",
                message = "Wpis zostanie wycofany z Twojego konta.",
                onConfirm = {
                    confirm.value = false
                    viewModel.removeEquipment(asset.id)
                },
                onDismiss = { confirm.value = false },
            )
        }
    }
}

@Composable
private fun FolderPicker(
    response: WorkerWarehouseContextResponse,
    kind: String,
    selected: String,
    onSelected: (String) -> Unit,
) {
    // Only folders of the requested kind are offered, so the material form never lists equipment
    // folders and the equipment form never lists material folders.
    val folders = response.myFolders.filter { it.kind == kind }
    // Keyed by kind, so the material and equipment pickers each track their own open state.
    val expanded = remember(kind) { mutableStateOf(false) }
    Column {
        OutlinedButton(modifier = Modifier.fillMaxWidth(), onClick = { expanded.value = !expanded.value }) {
            // If the selected id matches none of the filtered folders, including the empty id, the
            // button reads Bez folderu.
            Text(folders.find { it.id == selected }?.name ?: "Bez folderu")
        }
        if (expanded.value) {
            // The first option clears the selection by sending an empty id. Each choice also
            // collapses the list.
            TextButton(modifier = Modifier.fillMaxWidth(), onClick = { onSelected(""); expanded.value = false }) {
                Text("Bez folderu")
            }
            folders.forEach { folder ->
                TextButton(modifier = Modifier.fillMaxWidth(), onClick = { onSelected(folder.id); expanded.value = false }) {
                    Text(folder.name)
                }
            }
        }
    }
}

@Composable
private fun RecipientPicker(
    response: WorkerWarehouseContextResponse,
    selected: String,
    onSelected: (String) -> Unit,
) {
    // The open flag is not keyed, so it belongs to this picker's position within the enclosing
    // asset loop.
    val expanded = remember { mutableStateOf(false) }
    Column {
        OutlinedButton(modifier = Modifier.fillMaxWidth(), onClick = { expanded.value = !expanded.value }) {
            // The button shows the recipient whose employeeId equals the selection, or the prompt
            // when nothing is chosen or the id is not in the current recipients list.
            Text(response.recipients.find { it.employeeId == selected }?.name ?: "Wybierz odbiorcę")
        }
        if (expanded.value) {
            // With an empty recipients list, expanding shows nothing, and the transfer button
            // stays disabled because no id can be selected.
            response.recipients.forEach { recipient ->
                TextButton(modifier = Modifier.fillMaxWidth(), onClick = { onSelected(recipient.employeeId); expanded.value = false }) {
                    Text(recipient.name)
                }
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String, subtitle: String) {
    Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    Text(subtitle, style = MaterialTheme.typography.bodySmall)
}

@Composable
private fun Empty(text: String) {
    Text(text, style = MaterialTheme.typography.bodyMedium)
}

@Composable
internal fun Field(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
    )
}

@Composable
private fun DemandCard(title: String, subtitle: String, actions: @Composable (() -> Unit)? = null) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(title, fontWeight = FontWeight.Bold)
            Text(subtitle, style = MaterialTheme.typography.bodySmall)
            actions?.invoke()
        }
    }
}

@Composable
private fun ConfirmDialog(title: String, message: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("Usuń") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Anuluj") } },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/**
 * The when is exhaustive over the enum, so adding a section constant fails compilation until it is
 * given a tab label here.
 */
private fun WorkerDemandSection.label(): String = when (this) {
    WorkerDemandSection.STOCK -> "Stany"
    WorkerDemandSection.MY_EQUIPMENT -> "Mój sprzęt"
    WorkerDemandSection.RECEIPTS -> "Przyjęcia"
    WorkerDemandSection.CATALOG -> "Katalogi"
    WorkerDemandSection.ORDERS -> "Zaopatrzenie"
}
