/*
 * Parses and checks the text quantities typed for a task plan and for a report, and turns them
 * into plan items and report entries with Double values. The validate functions return the first
 * user-facing error message or null. The conversion functions check the input again and throw on
 * bad input. Their Update variants return null when the result matches what was stored before.
 * Before sending, requireTaskQuantities checks that the server supports quantities, and
 * verifyPersistedQuantities then compares the server's entries with what was sent.
 */
package pl.cytevex.app.tasks

import java.math.BigDecimal
import pl.cytevex.app.network.PidgeyApi
import retrofit2.HttpException

// Accepts up to 12 integer digits and 6 decimal places that survive a round trip through Double.
fun quantityNumber(value: String): Double? {
    // A comma is accepted as the decimal separator, so " 1,50 " becomes "1.50".
    val normalized = value.trim().replace(',', '.')
    // Stripping zeros makes "1.50" count as scale 1, and precision minus scale counts the integer
    // digits: 1234.5 has precision 5 and scale 1, so 4 digits.
    val decimal = normalized.toBigDecimalOrNull()?.stripTrailingZeros() ?: return null
    if (decimal.scale() > 6 || decimal.precision() - decimal.scale() > 12) return null
    val number = decimal.toDouble().takeIf(Double::isFinite) ?: return null
    val roundTrip = BigDecimal.valueOf(number).stripTrailingZeros()
    // An 18-digit value such as 123456789012.123456 cannot be held exactly by a Double, so it does
    // not compare equal here and is rejected.
    if (roundTrip.compareTo(decimal) != 0 || roundTrip.scale() > 6 || roundTrip.precision() - roundTrip.scale() > 12) return null
    return number
}

/**
 * Gives 2.50 as "2,5"; toPlainString keeps 1.0E7 as "10000000" instead of exponent form.
 */
fun quantityLabel(value: Double): String = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString().replace('.', ',')

fun validateTaskQuantityInputs(items: List<TaskQuantityInput>): String? {
    if (items.size > 20) return "Plan może zawierać maksymalnie 20 pozycji."
    if (items.map { it.id }.distinct().size != items.size) return "Pozycje planu muszą mieć różne identyfikatory."
    items.forEachIndexed { index, item ->
        val position = index + 1
        val name = item.name.trim()
        // Blankness is tested on the raw name, but the length limit applies to the trimmed one.
        if (item.name.isBlank() || name.length > 120 || name.any(Char::isISOControl)) {
            return "Pozycja $position: podaj nazwę (maksymalnie 120 znaków, bez znaków sterujących)."
        }
        val unit = item.unit.trim()
        if (!unit.matches(Regex("[\\p{L}\\p{N} ./²³_-]{1,16}"))) {
            return "Pozycja $position: jednostka musi mieć 1–16 znaków (litery, cyfry, spacja, ./²³_-)."
        }
        val quantity = quantityNumber(item.plannedQuantity)
        // Zero is refused for planned quantities, though reports accept it.
        if (quantity == null || quantity <= 0.0) {
            return "Pozycja $position: wpisz dodatnią ilość, do 12 cyfr i 6 miejsc po przecinku."
        }
    }
    return null
}

fun List<TaskQuantityInput>.toQuantityPlan(): List<TaskQuantityPlan> {
    // Validation runs again here, so the requireNotNull below cannot fail.
    validateTaskQuantityInputs(this)?.let { throw IllegalArgumentException(it) }
    return map { input ->
        TaskQuantityPlan(
            id = input.id,
            name = input.name.trim(),
            unit = input.unit.trim(),
            plannedQuantity = requireNotNull(quantityNumber(input.plannedQuantity)),
        )
    }
}

fun List<TaskQuantityInput>.toQuantityPlanUpdate(previous: List<TaskQuantityItem>?): List<TaskQuantityPlan>? {
    val updated = toQuantityPlan()
    // The comparison depends on list order and ignores reportedQuantity; a null previous always
    // yields the new list.
    val unchanged = previous != null && updated == previous.map {
        TaskQuantityPlan(it.id, it.name, it.unit, it.plannedQuantity)
    }
    return if (unchanged) null else updated
}

fun validateReportQuantityInputs(
    inputs: List<ReportQuantityInput>,
    plan: List<TaskQuantityItem>,
): String? {
    if (inputs.size > 20 || inputs.map { it.itemId }.distinct().size != inputs.size) {
        return "Raport może zawierać do 20 różnych pozycji planu."
    }
    return inputs.firstNotNullOfOrNull { input ->
        if (plan.none { it.id == input.itemId }) {
            "Plan zadania zmienił się. Usuń niedostępną pozycję z raportu lub odśwież zadanie; szkic jest zachowany."
        } else if (input.quantity.isNotBlank() && (quantityNumber(input.quantity) ?: -1.0) < 0.0) {
            "Ilość wykonana musi być nieujemna, do 12 cyfr i 6 miejsc po przecinku."
        } else null
    }
}

fun List<ReportQuantityInput>.toQuantityEntries(): List<ReportQuantityEntry> = mapNotNull { input ->
    if (input.quantity.isBlank()) return@mapNotNull null
    val quantity = requireNotNull(quantityNumber(input.quantity)) { "Nieprawidłowa ilość wykonana." }
    require(quantity >= 0.0) { "Ilość wykonana nie może być ujemna." }
    // Zero is dropped like a blank, so "0,0" produces no entry.
    if (quantity > 0.0) ReportQuantityEntry(input.itemId, quantity) else null
}

fun List<ReportQuantityInput>.toQuantityEntriesUpdate(
    previous: List<ReportQuantityEntry>?,
): List<ReportQuantityEntry>? {
    val updated = toQuantityEntries()
    // Comparing maps ignores order; with duplicate itemIds, the last one wins.
    val unchanged = previous != null &&
        updated.associate { it.itemId to it.quantity } == previous.associate { it.itemId to it.quantity }
    return if (unchanged) null else updated
}

fun requireQuantityItemsCapability(version: Int?) {
    if (version == null || version < 1) {
        throw TaskQuantitiesException("Serwer nie obsługuje jeszcze planu ilościowego. Zapisz szkic na urządzeniu i spróbuj po aktualizacji platformy.")
    }
}

suspend fun requireTaskQuantities(api: PidgeyApi) {
    val response = api.reportCapabilities()
    // A 404 response throws the capability error before the generic HttpException can be raised.
    if (response.code() == 404) requireQuantityItemsCapability(null)
    if (!response.isSuccessful) throw HttpException(response)
    requireQuantityItemsCapability(response.body()?.quantityItemsVersion)
}

@Throws(TaskQuantitiesException::class)
fun verifyPersistedQuantities(
    expected: List<ReportQuantityEntry>?,
    actual: List<ReportQuantityEntry>,
) {
    // A null expected list, as returned by toQuantityEntriesUpdate when nothing changed, skips the
    // check.
    if (expected == null) return
    val sortedExpected = expected.sortedBy { it.itemId }
    val sortedActual = actual.sortedBy { it.itemId }
    // Sorting makes order irrelevant, but quantities must match exactly as Doubles.
    if (sortedExpected.map { it.itemId to it.quantity } != sortedActual.map { it.itemId to it.quantity }) {
        throw TaskQuantitiesException("Serwer nie potwierdził wszystkich ilości raportu. Szkic jest zachowany; spróbuj ponownie.")
    }
}
