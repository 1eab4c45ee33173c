package pl.cytevex.app.demand

import java.time.LocalDate

import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.SupplyDocument
import pl.cytevex.app.network.SupplyDocumentBody
import pl.cytevex.app.network.SupplyDocumentItem
import pl.cytevex.app.network.SupplyDocumentItemBody
import pl.cytevex.app.network.WorkerRequirement

import retrofit2.Response

/**
 * Returns the first problem found as a user-facing message, or null when the draft can be sent.
 * Checks stop at the first failure.
 */
fun supplyDocumentValidation(draft: SupplyDocumentDraft): String? {
    if (draft.name.trim().length !in 1..180) return "Wpisz nazwę zapotrzebowania (maks. 180 znaków)."
    if (draft.notes.length > 500) return "Uwagi mogą mieć maksymalnie 500 znaków."
    if (draft.deliveryLocation.length > 300) return "Miejsce dostawy może mieć maksymalnie 300 znaków."
    // A blank deadline is allowed. Otherwise it must parse as an ISO yyyy-MM-dd date.
    if (draft.neededBy.isNotBlank() && runCatching { LocalDate.parse(draft.neededBy) }.isFailure) {
        return "Termin podaj jako RRRR-MM-DD."
    }
    if (draft.items.isEmpty()) return "Dodaj co najmniej jedną pozycję zapotrzebowania."
    if (draft.items.size > 100) return "Jedno zapotrzebowanie może mieć maksymalnie 100 pozycji."
    // Row numbers in messages are 1-based, so the first item reports as "Pozycja 1".
    draft.items.forEachIndexed { index, item ->
        if (item.notes.length > 500) return "Pozycja ${index + 1}: uwagi mogą mieć maksymalnie 500 znaków."
        orderValidation(item.name, item.unit, item.quantity, "", "", "")?.let {
            return "Pozycja ${index + 1}: $it"
        }
    }
    return null
}

fun SupplyDocumentDraft.request(key: String): SupplyDocumentBody = SupplyDocumentBody(
    idempotencyKey = key,
    name = name.trim(),
    notes = notes.trim().ifBlank { null },
    neededBy = neededBy.ifBlank { null },
    deliveryLocation = deliveryLocation.trim().ifBlank { null },
    projectId = projectId,
    draftVersion = version,
    items = items.map { item ->
        SupplyDocumentItemBody(
            id = item.id, materialId = item.materialId, name = item.name.trim(), unit = item.unit.trim(),
            quantity = item.quantity.replace(',', '.').toDouble(),
            notes = item.notes.trim().ifBlank { null },
        )
    },
)

/**
 * A failed status becomes DocumentFailure so documentError can map it. A missing body becomes
 * IllegalArgumentException, whose message documentError shows as is.
 */
private fun <T> Response<T>.documentBody(): T {
    if (!isSuccessful) throw DocumentFailure(code())
    return body() ?: throw IllegalArgumentException("Serwer nie zwrócił zapotrzebowania.")
}

/**
 * Wraps one requirement as a one-item document. The item reuses the requirement's id, name, unit,
 * quantity and status.
 */
fun WorkerRequirement.asSupplyDocument() = SupplyDocument(
    id, requirementNumber, name, notes, neededBy,
    deliveryLocation, projectId, createdAt, status,
    0L,
    listOf(SupplyDocumentItem(id = id, name = name, unit = unit, quantity = quantity, status = status)),
    id,
    false,
)

// Servers without multi-item documents answer 404/405; fall back to single worker requirements.
suspend fun readSupplyDocuments(api: PidgeyApi): List<SupplyDocument> {
    val response = api.supplyDocuments()
    // Any other status, including errors, goes through documentBody and is thrown there.
    if (response.code() !in setOf(404, 405)) return response.documentBody()
    return api.workerRequirements().documentBody().map { it.asSupplyDocument() }
}

suspend fun readSupplyDocument(api: PidgeyApi, id: String): SupplyDocument {
    val response = api.supplyDocument(id)
    if (response.code() !in setOf(404, 405)) return response.documentBody()
    // The fallback loads every requirement and filters by id. A missing id is reported as 404.
    return api.workerRequirements().documentBody().firstOrNull { it.id == id }?.asSupplyDocument()
        ?: throw DocumentFailure(404)
}

private fun documentError(error: Exception): String {
    val status = (error as? DocumentFailure)?.status
    return when (status) {
        404, 405 -> "Serwer nie obsługuje jeszcze kart wielopozycyjnych lub karta jest niedostępna. Szkic pozostaje zapisany."
        409 -> "Karta została zmieniona lub zamknięta. Odśwież szczegóły przed kolejną edycją."
        401 -> "Sesja wygasła. Zaloguj się ponownie."
        403 -> "Brak uprawnień do tego zapotrzebowania."
        400, 422 -> "Serwer odrzucił dane. Sprawdź projekt, termin i pozycje zapotrzebowania."
        else -> error.message?.takeIf { error is IllegalArgumentException } ?: "Nie udało się połączyć z serwerem. Spróbuj ponownie."
    }
}
