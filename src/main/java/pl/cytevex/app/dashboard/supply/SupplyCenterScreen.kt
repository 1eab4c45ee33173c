/*
 * Renders one supply-management screen chosen by the section argument: the order list and order
 * form, warehouse stock, assets and stocktakes, deliveries, stock movements, and a material
 * scanner. All data comes from the view model's state flow, which is collected once at the top,
 * and every button that changes data calls a view-model method. Form inputs are held as local
 * remembered strings and checked before a submit button is enabled. Small helpers build the cards
 * and dropdowns, map a status to its next step, and convert text fields to numbers before the
 * view-model call.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import pl.cytevex.app.demand.Field
import pl.cytevex.app.network.StocktakeLineResponse
import pl.cytevex.app.network.SupplyDeliveryResponse
import pl.cytevex.app.network.SupplyOrderResponse
import pl.cytevex.app.network.WarehouseAssetResponse
import pl.cytevex.app.network.WarehouseStocktakeResponse

/**
 * initialType and initialDelivery seed the movement form only when that branch is first composed;
 * the remember calls have no keys, so later changes to these arguments do not reset it.
 * movementFilter is read on every recomposition.
 */
@Composable
fun SupplyCenterScreen(
    modifier: Modifier,
    section: SupplySection,
    viewModel: SupplyCenterViewModel,
    initialType: String = "RECEIPT",
    movementFilter: String = "",
    initialDelivery: String = "",
) {
    // Collected as Compose state, so each new emission recomposes the whole screen, including the
    // message, the loading bar and every list.
    val state by viewModel.state.collectAsState()
    // Everything scrolls as one column, so each list is composed in full with forEach rather than
    // lazily.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(section.title(), style = MaterialTheme.typography.headlineSmall)
        // The message shows whenever it is non-null; the movement section also compares it to one
        // exact text further down.
        state.message?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
        if (state.loading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        when (section) {
            // One card per order; the action button appears only when nextOrderStatus returns a
            // following step.
            SupplySection.ORDERS -> state.orders.forEach { order ->
                SupplyCard(
                    "${order.orderNumber} • ${order.supplierName}",
                    order.status,
                ) {
                    nextOrderStatus(order.status)?.let { next ->
                        Button(onClick = { onNextOrderStatus(viewModel, order, next) }) { Text(next) }
                    }
                }
            }
            // These remembered fields live only while this branch is composed, so switching to
            // another section discards typed input.
            SupplySection.NEW_ORDER -> {
                var number by remember { mutableStateOf("") }
                var supplier by remember { mutableStateOf("") }
                var material by remember { mutableStateOf("") }
                var quantity by remember { mutableStateOf("") }
                var date by remember { mutableStateOf("") }
                Field("Numer zamówienia", number) { number = it }
                Field("Dostawca", supplier) { supplier = it }
                Selection("Materiał", state.materials.map { it.id to "${it.sku} — ${it.name}" }, material) { material = it }
                Field("Ilość", quantity) { quantity = it }
                Field("Termin (RRRR-MM-DD)", date) { date = it }
                val valid = number.isNotBlank() && supplier.isNotBlank() && material.isNotBlank() && quantity.toDoubleOrNull() != null
                Button(
                    onClick = { viewModel.createOrder(number, supplier, material, quantity.toDouble(), date) },
                    enabled = valid,
                ) { Text("Utwórz zamówienie") }
            }
            SupplySection.WAREHOUSE -> {
                // Local tab key, one of STOCK, ASSETS or COUNT; it returns to STOCK whenever the
                // warehouse branch leaves composition.
                var warehouseTab by remember { mutableStateOf("STOCK") }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each button sets its tab id, and weight(1f) splits the row into three equal
                    // widths.
                    listOf(
                        "STOCK" to "Stany",
                        "ASSETS" to "Mienie",
                        "COUNT" to "Inwentaryzacja",
                    ).forEach { (id, label) ->
                        OutlinedButton(
                            onClick = { warehouseTab = id },
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(label)
                        }
                    }
                }
                // The summary card is skipped entirely while the dashboard is null.
                state.warehouseDashboard?.let { dashboard ->
                    SupplyCard(
                        "Magazyn firmy",
                        "Fizycznie ${dashboard.physicalQuantity} | dostepne ${dashboard.availableQuantity} | rezerwacje ${dashboard.reservedQuantity}",
                    ) {
                        // One total for both alert kinds: 3 low-stock items and 2 overdue assets
                        // show as "Alerty 5".
                        Text("Alerty ${dashboard.lowStockItems + dashboard.overdueAssets}")
                    }
                }
                // Any tab key other than STOCK and ASSETS falls through to the stocktake branch.
                when (warehouseTab) {
                    "STOCK" -> state.warehouseStock.forEach { stock ->
                        SupplyCard(
                            "${stock.sku} - ${stock.materialName}",
                            "${stock.warehouseName} / ${stock.locationCode} | ${stock.stockStatus} | dostepne ${stock.availableQuantity} ${stock.unit}",
                        ) {}
                    }
                    "ASSETS" -> {
                        // The holder shown is the employee, else the crew, else the fixed word
                        // "magazyn" when both are null.
                        state.assets.forEach { asset ->
                            val currentUser = asset.currentEmployeeName ?: asset.currentCrewName ?: "magazyn"
                            SupplyCard(
                                "${asset.inventoryNumber} - ${asset.name}",
                                "${asset.status} | ${asset.assetCondition} | $currentUser",
                            ) {
                                // A return is offered only for ASSIGNED or IN_USE assets; any
                                // other status gets a card with no action.
                                if (asset.status == "ASSIGNED" || asset.status == "IN_USE") {
                                    Button(onClick = { onAssetAction(viewModel, asset) }) { Text("Zwrot") }
                                }
                            }
                        }
                        // The new-asset form sits below the asset list in the same tab.
                        var inventoryNumber by remember { mutableStateOf("") }
                        var serialNumber by remember { mutableStateOf("") }
                        var assetName by remember { mutableStateOf("") }
                        var assetCategory by remember { mutableStateOf("") }
                        var manufacturer by remember { mutableStateOf("") }
                        var model by remember { mutableStateOf("") }
                        HorizontalDivider()
                        Text("Nowy egzemplarz mienia", style = MaterialTheme.typography.titleMedium)
                        Field("Numer inwentarzowy", inventoryNumber) { inventoryNumber = it }
                        Field("Numer seryjny", serialNumber) { serialNumber = it }
                        Field("Nazwa", assetName) { assetName = it }
                        Field("Kategoria", assetCategory) { assetCategory = it }
                        Field("Producent", manufacturer) { manufacturer = it }
                        Field("Model", model) { model = it }
                        // Only the inventory number and name are required; the other four fields
                        // may be blank and are sent as typed.
                        val assetValid = inventoryNumber.isNotBlank() && assetName.isNotBlank()
                        Button(
                            onClick = { viewModel.createAsset(inventoryNumber, serialNumber, assetName, assetCategory, manufacturer, model) },
                            enabled = assetValid,
                        ) { Text("Zapisz mienie") }
                    }
                    else -> {
                        // The chosen warehouse id starts empty, which keeps the start button
                        // disabled until a warehouse is picked.
                        var selectedWarehouse by remember { mutableStateOf("") }
                        Selection("Magazyn", state.warehouses.map { it.id to it.name }, selectedWarehouse) {
                            selectedWarehouse = it
                        }
                        Button(
                            onClick = { viewModel.startStocktake(selectedWarehouse) },
                            enabled = selectedWarehouse.isNotBlank(),
                        ) { Text("Rozpocznij") }
                        // Each stocktake shows as a heading, then one card per line, then buttons
                        // that depend on its status.
                        state.stocktakes.forEach { stocktake ->
                            Text("${stocktake.stocktakeNumber} - ${stocktake.status}", style = MaterialTheme.typography.titleMedium)
                            stocktake.lines.forEach { line ->
                                var counted by remember(line.id, line.countedQuantity) {
                                    mutableStateOf(line.countedQuantity?.toString() ?: "")
                                }
                                SupplyCard(
                                    "${line.materialName} / ${line.locationCode}",
                                    "System: ${line.expectedQuantity} | policzono: ${line.countedQuantity ?: "-"}",
                                ) {
                                    // Input is offered only while counting and only for lines not
                                    // yet counted, so a saved count is read-only here.
                                    if (stocktake.status == "COUNTING" && line.countedQuantity == null) {
                                        OutlinedTextField(
                                            value = counted,
                                            onValueChange = { counted = it },
                                            modifier = Modifier.width(100.dp),
                                            singleLine = true,
                                        )
                                        // Enabled only for text that parses as a number: "7" or
                                        // "7.5" are accepted, but "7,5" is not.
                                        Button(
                                            onClick = { onCountedLine(viewModel, stocktake, line, counted) },
                                            enabled = counted.toDoubleOrNull() != null,
                                        ) { Text("Zapisz") }
                                    }
                                }
                            }
                            // Submit appears once every line has a count. Kotlin's all returns
                            // true for an empty list, so a COUNTING stocktake with no lines shows
                            // it straight away.
                            if (stocktake.status == "COUNTING" && stocktake.lines.all { it.countedQuantity != null }) {
                                Button(onClick = { viewModel.submitStocktake(stocktake.id) }) { Text("Złóż wynik") }
                            }
                            // Approval follows submission; any other status shows no buttons.
                            if (stocktake.status == "PENDING_APPROVAL") {
                                Button(onClick = { viewModel.approveStocktake(stocktake.id) }) { Text("Zatwierdź") }
                            }
                        }
                    }
                }
                // The material list and the add-material form follow whichever warehouse tab is
                // open.
                HorizontalDivider()
                state.materials.forEach { material ->
                    SupplyCard("${material.sku} • ${material.name}", "Stan ${material.currentStock} ${material.unit} • dostępne ${material.availableStock}") {}
                }
                HorizontalDivider()
                Text("Dodaj materiał", style = MaterialTheme.typography.titleMedium)
                var sku by remember { mutableStateOf("") }
                var name by remember { mutableStateOf("") }
                // The defaults prefill the unit and zero amounts, so the form can be submitted
                // with only the SKU and name filled in.
                var unit by remember { mutableStateOf("szt.") }
                var stock by remember { mutableStateOf("0") }
                var minimum by remember { mutableStateOf("0") }
                var location by remember { mutableStateOf("") }
                Field("SKU / kod", sku) { sku = it }
                Field("Nazwa", name) { name = it }
                Field("Jednostka", unit) { unit = it }
                Field("Stan", stock) { stock = it }
                Field("Minimum", minimum) { minimum = it }
                Field("Lokalizacja", location) { location = it }
                val materialValid = sku.isNotBlank() && name.isNotBlank()
                // Unparsable stock or minimum falls back to 0.0, so "abc" saves as zero rather
                // than disabling the button.
                Button(onClick = { viewModel.createMaterial(sku, name, unit, stock.toDoubleOrNull() ?: 0.0, minimum.toDoubleOrNull() ?: 0.0, location) }, enabled = materialValid) {
                    Text("Zapisz materiał")
                }
            }
            SupplySection.DELIVERIES -> {
                // Each card shows the next delivery status as a button whenever nextDeliveryStatus
                // returns one.
                state.deliveries.forEach { delivery ->
                    SupplyCard("${delivery.deliveryNumber} • ${delivery.supplierName}", "${delivery.status} • ${delivery.plannedAt}") {
                        nextDeliveryStatus(delivery.status)?.let { next ->
                            Button(onClick = { onNextDeliveryStatus(viewModel, delivery, next) }) { Text(next) }
                        }
                    }
                }
                HorizontalDivider()
                Text("Zaplanuj dostawę", style = MaterialTheme.typography.titleMedium)
                var order by remember { mutableStateOf("") }
                var number by remember { mutableStateOf("") }
                var supplier by remember { mutableStateOf("") }
                var planned by remember { mutableStateOf("") }
                // The empty id is the no-order choice; takeIf below turns it into null for
                // createDelivery.
                Selection("Zamówienie (opcjonalne)", listOf("" to "Bez zamówienia") + state.orders.map { it.id to it.orderNumber }, order) { order = it }
                Field("Numer dostawy", number) { number = it }
                Field("Dostawca", supplier) { supplier = it }
                Field("Termin ISO (opcjonalnie)", planned) { planned = it }
                // The planned date is optional and is sent as typed, even when blank.
                val valid = number.isNotBlank() && supplier.isNotBlank()
                Button(onClick = { viewModel.createDelivery(order.takeIf { it.isNotBlank() }, number, supplier, planned) }, enabled = valid) {
                    Text("Utwórz dostawę")
                }
            }
            SupplySection.MOVEMENT -> {
                var material by remember { mutableStateOf("") }
                // Seeded from the screen arguments only on the first composition of this branch.
                var delivery by remember { mutableStateOf(initialDelivery) }
                var type by remember { mutableStateOf(initialType) }
                var quantity by remember { mutableStateOf("") }
                var unitCost by remember { mutableStateOf("") }
                var reference by remember { mutableStateOf("") }
                var notes by remember { mutableStateOf("") }
                Selection("Materiał", state.materials.map { it.id to it.name }, material) { material = it }
                // An empty id means no delivery, and it reaches createMovement as an empty string,
                // unchanged.
                Selection("Dostawa (opcjonalna)", listOf("" to "Brak") + state.deliveries.map { it.id to it.deliveryNumber }, delivery) { delivery = it }
                // Each movement type serves as both the option id and its label.
                Selection(
                    "Typ ruchu",
                    listOf("RECEIPT", "ISSUE", "RESERVATION", "RELEASE", "ADJUSTMENT", "RETURN", "DAMAGE", "LOSS")
                        .map { it to it },
                    type,
                ) { type = it }
                Field("Ilość", quantity) { quantity = it }
                // Unit cost is asked for only on receipts, but its remembered text survives a type
                // switch, and confirmStockMovement still sends it whenever it parses.
                if (type == "RECEIPT") Field("Cena jednostkowa", unitCost) { unitCost = it }
                Field("Dokument / referencja", reference) { reference = it }
                Field("Uwagi", notes) { notes = it }
                // Shown only while state.message equals this exact text. It clears quantity,
                // reference and notes, but keeps material, delivery, type and cost for the next
                // entry.
                if (state.message == "Ruch magazynowy został zapisany.") {
                    TextButton(onClick = {
                        viewModel.startNewMovement()
                        quantity = ""; reference = ""; notes = ""
                    }, enabled = !state.loading) { Text("Zaksięguj kolejny ruch") }
                }
                // Looked up on each recomposition; it is null until a material is chosen, or when
                // the id is no longer in the list.
                val selected = state.materials.firstOrNull { it.id == material }
                val quantityValue = quantity.toDoubleOrNull()
                val costValue = unitCost.toDoubleOrNull()
                // The dialog flag is local, so the dialog disappears if this branch leaves
                // composition.
                var confirmMovement by remember { mutableStateOf(false) }
                selected?.let {
                    Text("Dostępne: ${it.availableStock} ${it.unit} · zarezerwowane: ${it.reservedStock}")
                }
                if (type == "RECEIPT") {
                    Text("Przyjęcie zapisuje ruch magazynowy. Ten formularz nie rozlicza otrzymanych ilości zamówienia ani nie zamyka dostawy. Uszkodzenia wymagają odrębnej ewidencji.")
                }
                // Quantity must be a finite positive number. An issue may not exceed available
                // stock: 6 against 5 available is rejected, and with no matched material the limit
                // is 0.0. A receipt also needs a finite positive unit cost, while other types need
                // only the quantity.
                val valid = !state.loading && material.isNotBlank() &&
                    quantityValue != null && quantityValue.isFinite() && quantityValue > 0.0 &&
                    (type != "ISSUE" || quantityValue <= (selected?.availableStock ?: 0.0)) &&
                    (type != "RECEIPT" || (costValue != null && costValue.isFinite() && costValue > 0.0))
                // Opens the confirmation dialog instead of posting; the post happens from the
                // dialog's confirm button.
                Button(onClick = { confirmMovement = true }, enabled = valid) {
                    Text("Zatwierdź ruch")
                }
                // The confirm button closes the dialog before posting and is disabled while
                // loading; the dialog text shows the quantity exactly as typed.
                if (confirmMovement) {
                    AlertDialog(
                        onDismissRequest = { confirmMovement = false },
                        confirmButton = {
                            TextButton(onClick = {
                                confirmMovement = false
                                confirmStockMovement(
                                    viewModel = viewModel,
                                    material = material,
                                    delivery = delivery,
                                    type = type,
                                    quantity = quantity,
                                    reference = reference,
                                    notes = notes,
                                    unitCost = unitCost,
                                )
                            }, enabled = !state.loading) { Text("Zaksięguj") }
                        },
                        dismissButton = {
                            TextButton(onClick = { confirmMovement = false }) { Text("Anuluj") }
                        },
                        title = { Text("Potwierdź ruch") },
                        text = {
                            Text(
                                "${selected?.name.orEmpty()} · $quantity ${selected?.unit.orEmpty()}\n" +
                                    "Typ: $type\nOperacja zmieni stan magazynowy."
                            )
                        },
                    )
                }
                HorizontalDivider()
                Text("Historia", style = MaterialTheme.typography.titleMedium)
                // Any value other than "today" shows the full history.
                if (movementFilter == "today") {
                    Text("Filtr: wydania dziś · ${LocalDate.now(supplyZone)}")
                }
                // With "today", only ISSUE movements whose createdAt falls on the current date in
                // supplyZone remain; LocalDate.now is evaluated again for each item.
                state.movements.filter {
                    movementFilter != "today" ||
                        (
                            it.movementType == "ISSUE" &&
                                supplyDate(it.createdAt) == LocalDate.now(supplyZone)
                            )
                }.forEach { SupplyCard(it.materialName, "${it.movementType}: ${it.quantity} • koszt ${it.totalCost} PLN • ${it.createdAt}") {} }
            }
            SupplySection.SCAN -> {
                // The scanner receives the view model's scan method and the loading flag.
                SupplyQrScanner(
                    viewModel::scan,
                    state.loading,
                )
                // The result card shows a dash when the scanned material has no location.
                state.scanned?.let {
                    SupplyCard("${it.sku} • ${it.name}", "Stan ${it.currentStock} ${it.unit} • lokalizacja ${it.warehouseLocation ?: "—"}") {}
                }
            }
            else -> Unit
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * A full-width card with a title, a subtitle and a trailing row where callers put their action
 * buttons; an empty lambda leaves that row empty.
 */
@Composable
private fun SupplyCard(
    title: String,
    subtitle: String,
    content: @Composable RowScope.() -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(subtitle, style = MaterialTheme.typography.bodySmall)
            // Action row, aligned to the end of the card
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                content = content,
            )
        }
    }
}

/**
 * Polish headings for each section. The when has no else branch, so any new section constant must
 * be added here before the code compiles.
 */
private fun SupplySection.title(): String = when (this) {
    SupplySection.ORDERS -> "Zamówienia"
    SupplySection.NEW_ORDER -> "Nowe zamówienie"
    SupplySection.WAREHOUSE -> "Magazyn"
    SupplySection.DELIVERIES -> "Dostawy"
    SupplySection.MOVEMENT -> "Ruch magazynowy"
    SupplySection.SCAN -> "Skaner materiałów"
}

/**
 * Orders move one step at a time from DRAFT to DELIVERED, so PARTIALLY_DELIVERED gives DELIVERED.
 * DELIVERED and any unknown status return null, which hides the button.
 */
fun nextOrderStatus(status: String): String? = when (status) {
    "DRAFT" -> "ORDERED"
    "ORDERED" -> "PARTIALLY_DELIVERED"
    "PARTIALLY_DELIVERED" -> "DELIVERED"
    else -> null
}

/**
 * DELAYED leads back to IN_TRANSIT and rejoins the normal chain; RECEIVED and unknown statuses end
 * the chain with null.
 */
fun nextDeliveryStatus(status: String): String? = when (status) {
    "PLANNED" -> "IN_TRANSIT"
    "IN_TRANSIT" -> "READY_FOR_PICKUP"
    "READY_FOR_PICKUP" -> "RECEIVED"
    "DELAYED" -> "IN_TRANSIT"
    else -> null
}

/**
 * A choice among [options] (id to label); the button shows the chosen label, or asks for a choice
 * while [selected] names none of them.
 */
@Composable
private fun Selection(label: String, options: List<Pair<String, String>>, selected: String, onSelect: (String) -> Unit) {
    // Each Selection keeps its own menu-open flag.
    var expanded by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth()) {
            // The label is found by id. A selected id missing from the options, such as an initial
            // delivery not in the list, shows "wybierz".
            Text("$label: ${options.firstOrNull { it.first == selected }?.second ?: "wybierz"}")
        }
        // Picking an item closes the menu before reporting its id.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { (id, text) ->
                DropdownMenuItem(text = { Text(text) }, onClick = { expanded = false; onSelect(id) })
            }
        }
    }
}

/**
 * Sends the order id together with the status that nextOrderStatus computed for it.
 */
private fun onNextOrderStatus(viewModel: SupplyCenterViewModel, order: SupplyOrderResponse, next: String) =
    viewModel.changeOrderStatus(order.id, next)

/**
 * Sends the delivery id together with the status that nextDeliveryStatus computed for it.
 */
private fun onNextDeliveryStatus(viewModel: SupplyCenterViewModel, delivery: SupplyDeliveryResponse, next: String) =
    viewModel.changeDeliveryStatus(delivery.id, next)

// The one action offered on an asset is its return to the warehouse.
private fun onAssetAction(viewModel: SupplyCenterViewModel, asset: WarehouseAssetResponse) = viewModel.returnAsset(asset.id)

// The button is enabled only for a number, so an unparsable count is never sent.
private fun onCountedLine(viewModel: SupplyCenterViewModel, stocktake: WarehouseStocktakeResponse, line: StocktakeLineResponse, counted: String) {
    // The line's expected quantity is sent along with the count and both ids.
    counted.toDoubleOrNull()?.let { viewModel.countStocktake(stocktake.id, line.id, it, line.expectedQuantity) }
}

/**
 * Posts the confirmed movement. The form has checked the quantity; a unit cost is sent whenever it
 * parses, whatever the type.
 */
private fun confirmStockMovement(
    viewModel: SupplyCenterViewModel,
    material: String,
    delivery: String,
    type: String,
    quantity: String,
    reference: String,
    notes: String,
    unitCost: String,
) {
    // Returns without posting if the quantity text does not parse.
    val amount = quantity.toDoubleOrNull() ?: return
    // An unparsable unit cost is sent as null.
    viewModel.createMovement(material, delivery, type, amount, reference, notes, unitCost.toDoubleOrNull())
}
