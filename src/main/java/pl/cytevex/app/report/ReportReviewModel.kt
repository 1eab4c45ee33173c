/*
 * Holds a report under review and derives what the review screens show from it: readiness to send,
 * filled measurement rows, photo count, date, worked time, notes and a formatted settlement
 * amount. Each derived value is a getter, so it is recomputed from the constructor values on every
 * read. A missing session or amount yields fixed Polish fallback text.
 */
package pl.cytevex.app.report

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import pl.cytevex.app.data.repositories.ReportSessionRuntime

data class ReportReviewModel(
    val projectName: String,
    val session: ReportSessionRuntime?,
    val completion: Int,
    val scopeName: String,
    val note: String,
    val problems: String,
    val items: List<ReportMeasuredItem>,
    val workSegments: List<ReportWorkSegment>,
    val photos: List<String>,
    val checklistMask: Int,
    val validationError: String?,
    val projectLocation: String = "",
    val reportType: String = "Raport końcowy",
    val existingPhotoCount: Int = 0,
    val completedTaskCount: Int = 0,
    val settlementAmountMinor: Long? = null,
    val settlementCurrency: String = "PLN",
    val settlementDetails: List<String> = emptyList(),
    // Shown by the review screens when filled; nothing in the report flow fills them yet.
    val mileage: ReportMileage = ReportMileage(),
    val civilServants: List<String> = emptyList(),
    val entries: List<ReportSessionEntry> = emptyList(),
    val submitSummary: List<String> = emptyList(),
    val deductTripsVat: Boolean = false,
    val manualVatEntry: Boolean = false,
    val prepaymentMinor: Long? = null,
    val deductedMinor: Long? = null,
    val remainingToDeductMinor: Long? = null,
    val capturedNetMinor: Long? = null,
    val capturedVatMinor: Long? = null,
) {
    /**
     * Sending needs no validation error, a session and the required checklist checks; a null
     * session alone blocks it.
     */
    val readyToSend get() = validationError == null &&
        session != null &&
        requiredReportChecksComplete(checklistMask)
    /**
     * A row is kept if either field has text, so a quantity-only row counts.
     */
    val measuredItems get() = items.filter { it.description.isNotBlank() || it.quantity.isNotBlank() }
    /**
     * New photo paths plus already stored photos, e.g. 3 + 2 gives 5.
     */
    val photoCount get() = photos.size + existingPhotoCount
    val workDate get() = session?.startedAt?.let { reportReviewTimestamp(it, "d MMMM yyyy") } ?: "Data niedostępna"
    val workedTime get() = session?.workedSeconds?.let(::reportReviewDuration) ?: "Czas niedostępny"
    /**
     * Segment problems win; the single problems field is used only when there are no segments, and
     * blank texts are dropped either way.
     */
    val notes get() = workSegments.map { it.problems }.ifEmpty { listOf(problems) }.filter { it.isNotBlank() }
    /**
     * Minor units are read with two decimals, so 12345 becomes 123,45 in Polish format.
     */
    val amount get() = settlementAmountMinor?.let {
            NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pl-PL")).apply {
                // Currency.getInstance throws IllegalArgumentException for an unknown currency
                // code.
                currency = Currency.getInstance(settlementCurrency)
            }.format(BigDecimal.valueOf(it, 2))
        } ?: "Kwota niedostępna"
}

/** Kilometres of the session, in total, per day and per marker. */
data class ReportMileage(
    val totalKm: Double = 0.0,
    val dayTotalKm: Map<String, Double> = emptyMap(),
    val markerTotalKm: Map<String, Double> = emptyMap(),
)

/** One entry of a session, e.g. ROUTE_STOP, DEFECT, FUEL or NOTE. */
data class ReportSessionEntry(val entryType: String)
