// Stand-in for the backend's worker side of the warehouse: the worker's stock view, the equipment
// each user holds (return to the warehouse, hand-off to a colleague that the colleague accepts),
// the worker's own catalog (folders, materials, equipment), the materials issued to the worker,
// material orders (worker requirements) and multi-item supply documents with their delivery
// receipts, and the MATERIAL_REQUIREMENT photos of both. Creation is idempotent per user and client
// request id (photos per entity and client attachment id). The stock and the catalogue are the
// supply side's (ApiState.supply); the rest lives in [WorkerWarehouseState], seeded from the
// "warehouse" part of seed.json.
package pl.cytevex.app.stubs

import pl.cytevex.app.network.ProfilePhotoAttachmentResponse
import pl.cytevex.app.network.SupplyCatalogItem
import pl.cytevex.app.network.SupplyDocument
import pl.cytevex.app.network.SupplyDocumentBody
import pl.cytevex.app.network.SupplyDocumentItem
import pl.cytevex.app.network.SupplyItemReceipt
import pl.cytevex.app.network.SupplyItemReceiptBody
import pl.cytevex.app.network.WarehouseAssetReturnBody
import pl.cytevex.app.network.WorkerAssetHandoffBody
import pl.cytevex.app.network.WorkerCatalogAssetBody
import pl.cytevex.app.network.WorkerCatalogFolderBody
import pl.cytevex.app.network.WorkerCatalogFolderResponse
import pl.cytevex.app.network.WorkerCatalogMaterialBody
import pl.cytevex.app.network.WorkerCatalogMaterialResponse
import pl.cytevex.app.network.WorkerMaterialIssue
import pl.cytevex.app.network.WorkerRequirement
import pl.cytevex.app.network.WorkerRequirementBody
import pl.cytevex.app.network.WorkerWarehouseAssetResponse
import pl.cytevex.app.network.WorkerWarehouseContextResponse
import pl.cytevex.app.network.WorkerWarehouseHandoffResponse
import pl.cytevex.app.network.WorkerWarehouseRecipientResponse
import pl.cytevex.app.network.WorkerWarehouseStockResponse

/** A piece of equipment: [holderId] is who has it (null: in the warehouse); [moved] once it was returned or handed on. */
data class WarehouseAsset(
    val id: String, val inventoryNumber: String, val serialNumber: String? = null, val name: String, val category: String? = null,
    val assetCondition: String = "GOOD", val holderId: String? = null, val createdBy: String? = null, val folderId: String? = null,
    val moved: Boolean = false,
)

data class WarehouseHandoff(val id: String, val assetId: String, val fromId: String?, val toId: String, val status: String = "PENDING",
    val initiatedAt: String = "2026-12-14T07:00:00Z", val acceptedAt: String? = null)

data class OwnedFolder(val ownerId: String, val folder: WorkerCatalogFolderResponse)
data class OwnedMaterial(val ownerId: String, val material: WorkerCatalogMaterialResponse)
data class IssuedMaterial(val userId: String, val issue: WorkerMaterialIssue)
data class OwnedRequirement(val ownerId: String, val key: String, val requirement: WorkerRequirement)
data class OwnedDocument(val ownerId: String, val keys: Set<String>, val document: SupplyDocument)
data class RequirementPhoto(val entityId: String, val clientAttachmentId: String, val attachment: ProfilePhotoAttachmentResponse, val bytes: ByteArray)

/** seed.json's "warehouse": the equipment users hold, hand-offs and materials issued at start. */
data class WarehouseSeed(
    val assets: List<WarehouseAsset> = emptyList(),
    val handoffs: List<WarehouseHandoff> = emptyList(),
    val issues: List<IssuedMaterial> = emptyList(),
)

class WorkerWarehouseState(seed: WarehouseSeed) {
    val assets = seed.assets.toMutableList()
    val handoffs = seed.handoffs.toMutableList()
    val issues = seed.issues.toMutableList()
    val folders = mutableListOf<OwnedFolder>()
    val materials = mutableListOf<OwnedMaterial>()
    val requirements = mutableListOf<OwnedRequirement>()
    val documents = mutableListOf<OwnedDocument>()
    val receipts = mutableMapOf<String, SupplyItemReceipt>()
    val photos = mutableMapOf<String, RequirementPhoto>()
    var numbers = 0
}

fun ApiState.warehouse() = area { WorkerWarehouseState(warehouseSeed) }

fun Router.warehouseRoutes() {
    get("supply/warehouse/worker/context") { val me = user(); respond(state.warehouse().context(state, me)) }
    get("supply/warehouse/worker/material-issues") { val me = user(); respond(state.warehouse().issues.filter { it.userId == me.id }.map { it.issue }) }
    post("supply/warehouse/worker/assets/{id}/return") {
        val me = user()
        val area = state.warehouse()
        val asset = area.held(me, param("id"))
        val body = read<WarehouseAssetReturnBody>()
        area.handoffs.replaceAll { if (it.assetId == asset.id && it.status == "PENDING") it.copy(status = "CANCELLED") else it }
        val returned = asset.copy(holderId = null, assetCondition = body.returnCondition, moved = true)
        area.assets[area.assets.indexOf(asset)] = returned
        respond(area.response(returned, me))
    }
    post("supply/warehouse/worker/assets/{id}/handoffs") {
        val me = user()
        val area = state.warehouse()
        val asset = area.held(me, param("id"))
        val body = read<WorkerAssetHandoffBody>()
        if (state.recipients(me).none { it.id == body.targetEmployeeId }) fail(422, "INVALID_RECIPIENT", "Wybierz pracownika ze swojej brygady.")
        if (area.handoffs.any { it.assetId == asset.id && it.status == "PENDING" }) fail(409, "HANDOFF_PENDING", "Sprzęt czeka już na przyjęcie.")
        val handoff = WarehouseHandoff(state.newId("ho"), asset.id, me.id, body.targetEmployeeId, initiatedAt = now())
        area.handoffs += handoff
        respond(area.response(handoff, state), 201)
    }
    post("supply/warehouse/worker/handoffs/{id}/accept") {
        val me = user()
        val area = state.warehouse()
        val handoff = area.handoffs.firstOrNull { it.id == param("id") && it.toId == me.id } ?: fail(404, "HANDOFF_NOT_FOUND", "Nie znaleziono przekazania.")
        if (handoff.status != "PENDING") fail(409, "HANDOFF_CLOSED", "Przekazanie zostało już zamknięte.")
        val accepted = handoff.copy(status = "ACCEPTED", acceptedAt = now())
        area.handoffs[area.handoffs.indexOf(handoff)] = accepted
        area.assets.replaceAll { if (it.id == handoff.assetId) it.copy(holderId = me.id, moved = true) else it }
        respond(area.response(accepted, state))
    }
    post("supply/warehouse/worker/catalog/folders") {
        val me = user()
        val body = read<WorkerCatalogFolderBody>()
        if (body.name.isBlank() || body.kind !in setOf("MATERIAL", "EQUIPMENT")) fail(422, "INVALID_FOLDER", "Podaj nazwę i rodzaj folderu.")
        val folder = WorkerCatalogFolderResponse(state.newId("fo"), body.name.trim(), body.kind)
        state.warehouse().folders += OwnedFolder(me.id, folder)
        respond(folder, 201)
    }
    delete("supply/warehouse/worker/catalog/folders/{id}") {
        val me = user()
        val area = state.warehouse()
        val folder = area.folders.firstOrNull { it.folder.id == param("id") && it.ownerId == me.id } ?: fail(404, "FOLDER_NOT_FOUND", "Nie znaleziono folderu.")
        if (area.materials.any { it.material.folderId == folder.folder.id } || area.assets.any { it.folderId == folder.folder.id }) {
            fail(409, "FOLDER_NOT_EMPTY", "Folder zawiera wpisy.")
        }
        area.folders -= folder
    }
    post("supply/warehouse/worker/catalog/materials") {
        val me = user()
        val area = state.warehouse()
        val body = read<WorkerCatalogMaterialBody>()
        if (body.sku.isBlank() || body.name.isBlank() || body.unit.isBlank()) fail(422, "INVALID_MATERIAL", "Podaj SKU, nazwę i jednostkę.")
        if (area.materials.any { it.material.sku.equals(body.sku.trim(), true) }) fail(409, "SKU_TAKEN", "Materiał o tym SKU już istnieje.")
        area.folder(me, body.folderId, "MATERIAL")
        val material = WorkerCatalogMaterialResponse(state.newId("m"), body.sku.trim(), body.name.trim(), body.unit.trim(), body.materialKind, body.category, body.folderId, true)
        area.materials += OwnedMaterial(me.id, material)
        respond(material, 201)
    }
    delete("supply/warehouse/worker/catalog/materials/{id}") {
        val me = user()
        val area = state.warehouse()
        val owned = area.materials.firstOrNull { it.material.id == param("id") && it.ownerId == me.id } ?: fail(404, "MATERIAL_NOT_FOUND", "Nie znaleziono materiału.")
        if (state.supply.stock.any { it.materialId == owned.material.id }) fail(409, "MATERIAL_IN_STOCK", "Materiał ma stan magazynowy.")
        area.materials -= owned
    }
    post("supply/warehouse/worker/catalog/assets") {
        val me = user()
        val area = state.warehouse()
        val body = read<WorkerCatalogAssetBody>()
        if (body.inventoryNumber.isBlank() || body.name.isBlank()) fail(422, "INVALID_ASSET", "Podaj numer inwentarzowy i nazwę.")
        if (area.assets.any { it.inventoryNumber.equals(body.inventoryNumber.trim(), true) }) fail(409, "INVENTORY_NUMBER_TAKEN", "Sprzęt o tym numerze już istnieje.")
        area.folder(me, body.folderId, "EQUIPMENT")
        val asset = WarehouseAsset(state.newId("as"), body.inventoryNumber.trim(), body.serialNumber, body.name.trim(), body.category, holderId = me.id, createdBy = me.id, folderId = body.folderId)
        area.assets += asset
        respond(area.response(asset, me), 201)
    }
    delete("supply/warehouse/worker/catalog/assets/{id}") {
        val me = user()
        val area = state.warehouse()
        val asset = area.assets.firstOrNull { it.id == param("id") && it.createdBy == me.id } ?: fail(404, "ASSET_NOT_FOUND", "Nie znaleziono sprzętu.")
        if (!area.deletable(asset, me)) fail(409, "ASSET_MOVED", "Sprzęt został zwrócony lub przekazany.")
        area.assets -= asset
    }

    get("supply/warehouse/worker/requirements") { val me = user(); respond(state.warehouse().requirements.filter { it.ownerId == me.id }.map { it.requirement }.reversed()) }
    post("supply/warehouse/worker/requirements") {
        val me = user()
        val area = state.warehouse()
        val body = read<WorkerRequirementBody>()
        area.requirements.firstOrNull { it.ownerId == me.id && it.key == body.clientRequestId }?.let { return@post respond(it.requirement, 201) }
        if (body.name.isBlank() || body.unit.isBlank() || body.quantity <= 0) fail(422, "INVALID_REQUIREMENT", "Podaj nazwę, jednostkę i ilość.")
        body.projectId?.let { id -> if (state.visibleProjects(me).none { it.id == id }) fail(404, "PROJECT_NOT_FOUND", "Nie znaleziono projektu.") }
        val requirement = WorkerRequirement(state.newId("rq"), area.nextNumber(state), body.name.trim(), body.unit.trim(), body.quantity, body.notes,
            "SUBMITTED", now(), body.neededBy, body.deliveryLocation, body.projectId)
        area.requirements += OwnedRequirement(me.id, body.clientRequestId, requirement)
        respond(requirement, 201)
    }

    get("supply/warehouse/worker/documents") {
        val me = user()
        respond(state.warehouse().documents.filter { it.ownerId == me.id || me.role in ALL_DOCUMENTS }.map { it.view(me) }.reversed())
    }
    get("supply/warehouse/worker/documents/{id}") { val me = user(); respond(state.warehouse().document(me, param("id")).view(me)) }
    post("supply/warehouse/worker/documents") {
        val me = user()
        val area = state.warehouse()
        val body = read<SupplyDocumentBody>()
        area.documents.firstOrNull { it.ownerId == me.id && body.clientRequestId in it.keys }?.let { return@post respond(it.view(me), 201) }
        state.checkDocument(me, body)
        val id = state.newId("sd")
        val document = SupplyDocument(id, area.nextNumber(state), "", neededBy = null, createdAt = now(), status = "SUBMITTED", version = 0,
            items = emptyList(), attachmentEntityId = id)
        val owned = OwnedDocument(me.id, setOf(body.clientRequestId), state.written(document, body))
        area.documents += owned
        respond(owned.view(me), 201)
    }
    put("supply/warehouse/worker/documents/{id}") {
        val me = user()
        val area = state.warehouse()
        val owned = area.document(me, param("id"))
        val body = read<SupplyDocumentBody>()
        if (body.clientRequestId in owned.keys) return@put respond(owned.view(me))
        if (owned.ownerId != me.id || owned.document.status != "SUBMITTED") fail(409, "DOCUMENT_LOCKED", "Karta nie jest już dostępna do edycji.")
        if (body.version != owned.document.version) fail(409, "VERSION_CONFLICT", "Karta została zmieniona. Odśwież szczegóły.")
        state.checkDocument(me, body)
        val updated = owned.copy(keys = owned.keys + body.clientRequestId, document = state.written(owned.document, body))
        area.documents[area.documents.indexOf(owned)] = updated
        respond(updated.view(me))
    }
    get("supply/warehouse/worker/catalog") {
        user()
        val area = state.warehouse()
        respond(state.supply.materials.filter { it.active }.map { SupplyCatalogItem(it.id, it.name, it.unit) } +
            area.materials.map { SupplyCatalogItem(it.material.id, it.material.name, it.material.unit, it.material.category) })
    }
    get("supply/warehouse/worker/receipts") {
        val me = user()
        val items = state.warehouse().documents.filter { it.ownerId == me.id }.flatMap { it.document.items }.map { it.id }.toSet()
        respond(state.warehouse().receipts.values.filter { it.itemId in items })
    }
    put("supply/warehouse/worker/receipts/{id}") {
        val me = user()
        val area = state.warehouse()
        val itemId = param("id")
        if (area.documents.none { it.ownerId == me.id && it.document.items.any { item -> item.id == itemId } }) fail(404, "ITEM_NOT_FOUND", "Nie znaleziono pozycji.")
        val receipt = SupplyItemReceipt(itemId, read<SupplyItemReceiptBody>().received, now())
        area.receipts[itemId] = receipt
        respond(receipt)
    }

    upload("MATERIAL_REQUIREMENT") {
        val me = user()
        val area = state.warehouse()
        val entityId = query["entityId"].orEmpty()
        val key = query["clientAttachmentId"]?.takeIf { it.isNotBlank() } ?: fail(400, "CLIENT_ATTACHMENT_ID_REQUIRED", "Brak identyfikatora zdjęcia.")
        if (!area.ownsEntity(me, entityId)) fail(404, "REQUIREMENT_NOT_FOUND", "Nie znaleziono zapotrzebowania.")
        area.photos.values.firstOrNull { it.entityId == entityId && it.clientAttachmentId == key }?.let { return@upload respond(it.attachment, 201) }
        if (area.photos.values.count { it.entityId == entityId } >= 5) fail(422, "TOO_MANY_PHOTOS", "Zapotrzebowanie może mieć maksymalnie 5 zdjęć.")
        val (name, mime, bytes) = filePart()
        val attachment = ProfilePhotoAttachmentResponse(state.newId("at"), name, mime, bytes.size.toLong())
        area.photos[attachment.id] = RequirementPhoto(entityId, key, attachment, bytes)
        respond(attachment, 201)
    }
    get("attachments") {
        if (query["entityType"] != "MATERIAL_REQUIREMENT") pass()
        val me = user()
        val area = state.warehouse()
        val entityId = query["entityId"].orEmpty()
        if (!area.ownsEntity(me, entityId) && !(me.role in ALL_DOCUMENTS && area.documents.any { it.document.attachmentEntityId == entityId })) {
            fail(404, "REQUIREMENT_NOT_FOUND", "Nie znaleziono zapotrzebowania.")
        }
        respond(area.photos.values.filter { it.entityId == entityId }.map { it.attachment })
    }
    get("attachments/{id}") {
        val photo = state.warehouse().photos[param("id")] ?: pass()
        user()
        respondBytes(photo.bytes, photo.attachment.mimeType)
    }
    delete("attachments/{id}") {
        val photo = state.warehouse().photos[param("id")] ?: pass()
        if (!state.warehouse().ownsEntity(user(), photo.entityId)) fail(403, "FORBIDDEN", "Brak uprawnień do tego zdjęcia.")
        state.warehouse().photos.remove(param("id"))
    }
}

/** Roles that see every worker's supply documents. */
private val ALL_DOCUMENTS = setOf("SUPPLY_COORDINATOR", "OFFICE_COORDINATOR", "OWNER")

private fun WorkerWarehouseState.nextNumber(state: ApiState) = "ZAP/${state.today().year}/${"%04d".format(++numbers)}"

/** The user's colleagues: the other members and the foremen of the user's crews. */
private fun ApiState.recipients(me: User): List<User> =
    crews.filter { me.id == it.foremanId || me.id in it.memberIds }.flatMap { it.memberIds + it.foremanId }.distinct()
        .filter { it != me.id }.mapNotNull(::user).filter { it.active }

private fun WorkerWarehouseState.held(me: User, id: String) =
    assets.firstOrNull { it.id == id && it.holderId == me.id } ?: fail(404, "ASSET_NOT_FOUND", "Nie masz tego sprzętu.")

private fun WorkerWarehouseState.folder(me: User, id: String?, kind: String) {
    if (id != null && folders.none { it.ownerId == me.id && it.folder.id == id && it.folder.kind == kind }) fail(422, "INVALID_FOLDER", "Wybierz własny folder właściwego rodzaju.")
}

private fun WorkerWarehouseState.deletable(asset: WarehouseAsset, me: User) =
    asset.createdBy == me.id && asset.holderId == me.id && !asset.moved && handoffs.none { it.assetId == asset.id && it.status == "PENDING" }

private fun WorkerWarehouseState.response(asset: WarehouseAsset, me: User) = WorkerWarehouseAssetResponse(
    asset.id, asset.inventoryNumber, asset.serialNumber, null, asset.name, asset.category, null, null, asset.assetCondition,
    when {
        asset.holderId == null -> "IN_WAREHOUSE"
        handoffs.any { it.assetId == asset.id && it.status == "PENDING" } -> "HANDOFF_PENDING"
        else -> "ASSIGNED"
    },
    null, asset.createdBy == me.id, asset.folderId, deletable(asset, me),
)

private fun WorkerWarehouseState.response(handoff: WarehouseHandoff, state: ApiState): WorkerWarehouseHandoffResponse {
    val asset = assets.first { it.id == handoff.assetId }
    return WorkerWarehouseHandoffResponse(handoff.id, asset.id, asset.name, asset.inventoryNumber, handoff.fromId, state.user(handoff.fromId)?.displayName,
        handoff.toId, state.user(handoff.toId)?.displayName.orEmpty(), handoff.status, handoff.initiatedAt, handoff.acceptedAt)
}

private fun WorkerWarehouseState.context(state: ApiState, me: User) = WorkerWarehouseContextResponse(
    stock = state.supply.stock.map(state.supply::stockJson).map {
        WorkerWarehouseStockResponse(it.id, it.materialId, it.sku, it.materialName, it.unit, it.warehouseId, it.warehouseName, it.locationId,
            it.locationCode, it.stockStatus, it.physicalQuantity, it.reservedQuantity, it.availableQuantity)
    },
    myAssets = assets.filter { it.holderId == me.id }.map { response(it, me) },
    incomingHandoffs = handoffs.filter { it.toId == me.id && it.status == "PENDING" }.map { response(it, state) },
    outgoingHandoffs = handoffs.filter { it.fromId == me.id && it.status == "PENDING" }.map { response(it, state) },
    recipients = state.recipients(me).map { WorkerWarehouseRecipientResponse(it.id, it.displayName, it.jobTitle) },
    myCatalogMaterials = materials.filter { it.ownerId == me.id }.map { owned -> owned.material.copy(canDelete = state.supply.stock.none { it.materialId == owned.material.id }) },
    myCatalogAssets = assets.filter { it.createdBy == me.id }.map { response(it, me) },
    myFolders = folders.filter { it.ownerId == me.id }.map { it.folder },
)

private fun WorkerWarehouseState.document(me: User, id: String) =
    documents.firstOrNull { it.document.id == id && (it.ownerId == me.id || me.role in ALL_DOCUMENTS) } ?: fail(404, "DOCUMENT_NOT_FOUND", "Nie znaleziono zapotrzebowania.")

private fun OwnedDocument.view(me: User) = document.copy(canEdit = ownerId == me.id && document.status == "SUBMITTED")

private fun WorkerWarehouseState.ownsEntity(me: User, entityId: String) =
    requirements.any { it.ownerId == me.id && it.requirement.id == entityId } ||
        documents.any { it.ownerId == me.id && it.document.attachmentEntityId == entityId }

private fun ApiState.checkDocument(me: User, body: SupplyDocumentBody) {
    if (body.name.isBlank() || body.name.trim().length > 180) fail(422, "INVALID_DOCUMENT", "Podaj nazwę zapotrzebowania.")
    if (body.items.isEmpty() || body.items.size > 100) fail(422, "INVALID_ITEMS", "Zapotrzebowanie musi mieć od 1 do 100 pozycji.")
    if (body.items.any { it.name.isBlank() || it.unit.isBlank() || it.quantity <= 0 }) fail(422, "INVALID_ITEMS", "Każda pozycja musi mieć nazwę, jednostkę i ilość.")
    body.projectId?.let { id -> if (visibleProjects(me).none { it.id == id }) fail(404, "PROJECT_NOT_FOUND", "Nie znaleziono projektu.") }
}

/** [document] with what [body] sets; items keep their ids, new ones get theirs. */
private fun ApiState.written(document: SupplyDocument, body: SupplyDocumentBody) = document.copy(
    name = body.name.trim(), notes = body.notes, neededBy = body.neededBy, deliveryLocation = body.deliveryLocation, projectId = body.projectId,
    version = document.version + 1,
    items = body.items.map { item ->
        val kept = document.items.firstOrNull { it.id == item.id }
        SupplyDocumentItem(kept?.id ?: newId("si"), item.materialId, item.name.trim(), item.unit.trim(), item.quantity, kept?.status ?: "SUBMITTED", item.notes)
    },
)

