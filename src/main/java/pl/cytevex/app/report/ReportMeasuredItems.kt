package pl.cytevex.app.report

import java.math.BigDecimal

/**
 * The units a measured item can be given, in the order the unit menu shows them.
 */
val reportMeasurementUnits = listOf("szt.", "m", "mb", "m²", "m³", "kg", "t", "l", "kpl.", "h")

private const val MEASURED_ITEMS_HEADER = "Pozycje policzalne:"
private const val FACTUAL_CONFIRMATION = "Zakres opisano zgodnie ze stanem faktycznym."

/**
 * A positive amount written with a comma or a dot, at most 3 decimal places; null for anything else.
 */
fun normalizedReportQuantity(value: String): BigDecimal? =
    value.trim().replace(',', '.').toBigDecimalOrNull()?.stripTrailingZeros()
        ?.takeIf { it.signum() > 0 && it.scale() <= 3 && it.precision() - it.scale() <= 9 }

/**
 * The first problem among the items that hold anything, or null. A row left wholly blank is not
 * an item and is skipped.
 */
fun validateReportMeasuredItems(items: List<ReportMeasuredItem>): String? {
    if (items.size > 20) return "Raport może zawierać maksymalnie 20 pozycji policzalnych."
    for (item in items) {
        if (item.description.isBlank() && item.quantity.isBlank() && item.unit.isBlank()) continue
        if (item.description.isBlank()) return "Podaj nazwę wykonanej pozycji."
        if (item.description.contains('\n') || item.description.trim().length > 120) return "Nazwa pozycji może mieć do 120 znaków w jednym wierszu."
        if (normalizedReportQuantity(item.quantity) == null) return "Podaj dodatnią ilość pozycji, do 3 miejsc po przecinku."
        if (item.unit.isBlank()) return "Wybierz jednostkę pozycji."
    }
    return null
}

/**
 * The report's description as the server stores it: the note, then one line per measured item and,
 * when given, the confirmation that the scope was described as it stands. parseReportDescription
 * reads it back.
 */
fun composeReportDescription(note: String, items: List<ReportMeasuredItem>, factualConfirmed: Boolean?): String =
    buildString {
        append(note.trim())
        val measured = items.filterNot { it.description.isBlank() && it.quantity.isBlank() && it.unit.isBlank() }
        if (measured.isNotEmpty()) {
            append("\n\n").append(MEASURED_ITEMS_HEADER)
            measured.forEach { item ->
                val quantity = normalizedReportQuantity(item.quantity)?.toPlainString()?.replace('.', ',') ?: item.quantity.trim()
                append("\n- ").append(item.description.trim()).append(": ").append(quantity).append(' ').append(item.unit.trim())
            }
        }
        if (factualConfirmed == true) append("\n\n").append(FACTUAL_CONFIRMATION)
    }

fun parseReportDescription(description: String): ParsedReportDescription {
    val text = description.removeSuffix("\n\n$FACTUAL_CONFIRMATION").removeSuffix(FACTUAL_CONFIRMATION)
    val header = text.lastIndexOf("\n\n$MEASURED_ITEMS_HEADER").takeIf { it >= 0 }
        ?: if (text.startsWith(MEASURED_ITEMS_HEADER)) -2 else return ParsedReportDescription(text.trim(), emptyList())
    val items = text.substring(header + 2 + MEASURED_ITEMS_HEADER.length).lines()
        .filter { it.startsWith("- ") }
        .map { line ->
            val name = line.removePrefix("- ").substringBeforeLast(": ")
            val amount = line.substringAfterLast(": ", "")
            ReportMeasuredItem(name, amount.substringBefore(' '), amount.substringAfter(' ', ""))
        }
    return ParsedReportDescription(text.substring(0, header.coerceAtLeast(0)).trim(), items)
}
