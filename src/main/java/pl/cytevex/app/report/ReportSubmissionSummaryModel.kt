/*
 * Turns a WorkReport and a project name into the Polish labels that the report summary screens
 * show, and into one plain-text export. Every property is a getter with no backing field, so each
 * read recomputes from the current report; parsed, for instance, reparses the summary text on
 * every access. The flags pending, accepted and returned drive the properties that pick between
 * texts, and text() joins most of them in a fixed order. ReportDay and ReportExpense are small
 * value holders used by day and expenses.
 */
package pl.cytevex.app.report

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Currency
import java.util.Locale

import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.tasks.quantityLabel

data class ReportSubmissionSummaryModel(
    val report: WorkReport,
    val project: String,
    // Shown by the summary screens when filled; nothing in the report flow fills them yet.
    val overtimeHours: Double = 0.0,
    val expenses: List<ReportExpense> = emptyList(),
) {
    val pending get() = report.status == ReportStatus.PENDING
    val accepted get() = report.status == ReportStatus.ACCEPTED
    val returned get() = report.status == ReportStatus.REJECTED
    /**
     * This when has no else branch, so any new ReportStatus value stops this from compiling until
     * it gets a label.
     */
    val status get() = when (report.status) {
        ReportStatus.PENDING -> "OCZEKUJĄCE NA AKCEPTACJĘ"
        ReportStatus.ACCEPTED -> "RAPORT ZATWIERDZONY"
        ReportStatus.REJECTED -> "ZWRÓCONY DO POPRAWY"
        ReportStatus.DRAFT -> "WERSJA ROBOCZA"
    }
    /**
     * DRAFT and REJECTED both fall through to the neutral "Kwota raportu".
     */
    val amountTitle get() = when {
        pending -> "Kwota do akceptacji"
        accepted -> "Kwota rozliczenia"
        else -> "Kwota raportu"
    }
    /**
     * A null or non-finite amount gives the fallback text. So does an unknown currency code,
     * because Currency.getInstance throws and runCatching turns that into null. Otherwise the
     * amount is formatted in Polish style with exactly two decimals.
     */
    val amount get() = report.accruedAmount?.takeIf { it.isFinite() }
        ?.let { runCatching {
            NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pl-PL")).apply {
                currency = Currency.getInstance(report.currency)
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }.format(it)
        }.getOrNull() } ?: "Kwota niedostępna"
    /**
     * Accepted is checked before returned, and returned before pending. A returned report shows
     * the approver's rejection reason when there is one, and generic guidance when there is none.
     */
    val message get() = when {
        accepted -> "Raport został zatwierdzony. Akceptacja raportu nie oznacza wypłaty środków."
        returned -> report.rejectionReason
            ?: "Raport został zwrócony do poprawy. Sprawdź uwagi osoby zatwierdzającej."
        pending -> "Raport został pomyślnie wysłany i oczekuje na decyzję osoby zatwierdzającej."
        else -> "Raport nie został jeszcze wysłany."
    }
    /**
     * The UNDER_REVIEW check comes after accepted and returned but before pending. A pending
     * report whose backend status is UNDER_REVIEW therefore gets the "being verified" title, not
     * the "awaiting" one.
     */
    val statusTitle get() = when {
        accepted -> "Twój raport został zatwierdzony"
        returned -> "Raport wymaga poprawy"
        report.backendStatus == "UNDER_REVIEW" -> "Twój raport jest weryfikowany"
        pending -> "Raport oczekuje na weryfikację"
        else -> "Raport pozostaje szkicem"
    }
    /**
     * Returned and draft reports reuse message, so a returned report shows its rejection reason
     * here too.
     */
    val statusDescription get() = when {
        pending -> "Śledź tutaj decyzję o zatwierdzeniu lub zwrocie do poprawy."
        returned -> message
        accepted -> "Decyzja została zapisana. Szczegóły znajdziesz w historii raportu."
        else -> message
    }
    val parsed get() = parseReportDescription(report.summary)
    /**
     * Counts items parsed from the summary text and structured quantity entries together, with no
     * de-duplication: 3 parsed items and 2 entries give 5.
     */
    val quantityCount get() = parsed.measuredItems.size + report.quantityEntries.size
    /**
     * A missing name or unit is replaced by placeholder text, so every entry still yields one
     * line.
     */
    val quantityLines get() = report.quantityEntries.map { entry ->
        "${entry.name ?: "Pozycja planu"}: ${quantityLabel(entry.quantity)} ${entry.unit ?: "(jednostka niedostępna)"}"
    }
    /**
     * Only the MIME type decides what counts as a photo: "image/jpeg" counts, "application/pdf"
     * does not.
     */
    val photos get() = report.attachments.filter { it.mimeType.startsWith("image/") }
    /**
     * When work segments exist, their problems are used and the top-level problems field is
     * ignored. Blank notes are dropped in either case.
     */
    val notes get() = (if (report.workSegments.isEmpty()) listOfNotNull(report.problems) else report.workSegments.map { it.problems })
        .filter { it.isNotBlank() }
    /**
     * Gives "0" when no task is linked or the task has a status other than COMPLETED. Gives "1"
     * when it is COMPLETED, and a dash when a task is linked but its status is unknown.
     */
    val taskCount get() = when {
        report.taskId.isBlank() -> "0"
        report.taskCompletionStatus == "COMPLETED" -> "1"
        report.taskCompletionStatus != null -> "0"
        else -> "—"
    }
    /**
     * Each flag must be exactly true, so null counts as not done. The validator must return null,
     * meaning the measured items raised no error.
     */
    val complete get() = report.reportComplete == true && report.workplaceClean == true &&
            report.photosConfirmed == true && parsed.note.isNotBlank() &&
            validateReportMeasuredItems(parsed.measuredItems) == null
    /**
     * Seconds take precedence. Minutes are widened to Long before multiplying, so 90 minutes
     * becomes 5400 seconds with no Int overflow.
     */
    val duration get() = reportReviewDuration(
        report.workedSeconds ?: (report.workedMinutes.toLong() * 60)
    )
    /**
     * An ISO dateFrom is reformatted, and one that fails to parse is shown as it stands. Without
     * dateFrom, the formatted work start time is used, and with neither, fallback text.
     */
    val date get() = report.dateFrom?.let {
        runCatching {
            LocalDate.parse(it).format(
                DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.forLanguageTag("pl-PL"))
            )
        }.getOrDefault(it)
    } ?: report.workStartedAt?.let { reportReviewTimestamp(it, "d MMMM yyyy") } ?: "Data niedostępna"
    /**
     * Events are added in a fixed order (created, sent, approved, corrected) and absent ones are
     * skipped. latest depends on this order.
     */
    val history get() = buildList {
        if (report.submittedAt.isNotBlank()) {
            add("Utworzono dokument" to reportReviewTimestamp(report.submittedAt))
        }
        report.sentAt?.let { add("Pierwsze wysłanie do akceptacji" to reportReviewTimestamp(it)) }
        report.approvedAt?.let {
            // The approver's ID is appended only when approvedBy is present.
            add("Zatwierdzono" to "${reportReviewTimestamp(it)}${report.approvedBy?.let { id -> " • ID osoby: $id" }.orEmpty()}")
        }
        report.correctedAt?.let {
            add("Skorygowano rozliczenie" to "${reportReviewTimestamp(it)} • ${report.correctionReason.orEmpty()}")
        }
    }
    /**
     * An empty list sums to 0.0.
     */
    val totalExpenses get() = expenses.sumOf { it.amount }
    /**
     * The weekday and the date of the work, e.g. "poniedziałek" and "14 grudnia 2026".
     */
    val day get() = ReportDay(
        (report.dateFrom?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: report.workStartedAt?.let { reportReviewTimestamp(it, "yyyy-MM-dd") }?.let { runCatching { LocalDate.parse(it) }.getOrNull() })
            ?.format(DateTimeFormatter.ofPattern("EEEE", Locale.forLanguageTag("pl-PL"))) ?: "Dzień pracy",
        date,
    )
    /**
     * Hours with one decimal place, e.g. 5400 seconds as "1,5".
     */
    val workedHours get() = quantityLabel(BigDecimal.valueOf(report.workedSeconds ?: (report.workedMinutes.toLong() * 60), 0).divide(BigDecimal(3600), 1, RoundingMode.HALF_UP).toDouble())
    val version get() = "Wersja ${report.documentVersion ?: "niedostępna"}"
    /**
     * Same value as statusTitle.
     */
    val state get() = statusTitle
    /**
     * When the report went out and, once decided, when it was approved.
     */
    val timeline get() = listOfNotNull(
        (report.sentAt ?: report.submittedAt).takeIf { it.isNotBlank() }?.let { "Wysłano ${reportReviewTimestamp(it, "dd.MM.yyyy HH:mm")}" },
        report.approvedAt?.let { "zatwierdzono ${reportReviewTimestamp(it, "dd.MM.yyyy HH:mm")}" },
    ).joinToString(" • ").ifBlank { "Brak dat" }
    /**
     * Same value as statusDescription.
     */
    val path get() = statusDescription
    /**
     * Takes the last event in history's fixed order, so a correction, when present, wins over
     * approval.
     */
    val latest get() = history.lastOrNull()?.let { (label, value) -> "$label — $value" } ?: "Brak zdarzeń"
    /**
     * Uses only the first non-blank line of the parsed note.
     */
    val preview get() = parsed.note.lineSequence().firstOrNull { it.isNotBlank() } ?: "Brak opisu"
    /**
     * The fields of the document shown beside its text in the preview.
     */
    val inspector get() = listOf(
        "ID" to report.id,
        "Wersja" to (report.documentVersion?.toString() ?: "niedostępna"),
        "Status" to report.backendStatus,
        "Autor" to report.employee,
        "Projekt" to project,
    )
    /**
     * The export order is fixed. The header comes first, then the free text and numbered segments,
     * then counts, author confirmations, attachments and history, and the correction comment last.
     */
    fun text() = buildString {
        appendLine("PIDGEY — Raport ${report.type}")
        appendLine("ID: ${report.id} • Wersja: ${report.documentVersion ?: "niedostępna"}")
        appendLine("Status: $status (${report.backendStatus})")
        appendLine("Projekt: $project")
        appendLine("Pracownik: ${report.employee}")
        appendLine("Data: $date")
        // The end date is printed raw, and only when it differs from the start date.
        report.dateTo?.takeIf { it != report.dateFrom }?.let { appendLine("Do: $it") }
        appendLine("Czas pracy: $duration")
        appendLine("Postęp raportowanego zakresu: ${report.completionPercent?.let { "$it%" } ?: "niedostępny"}")
        appendLine("$amountTitle: $amount")
        appendLine("Stan rozliczenia: ${report.settlementStatus ?: "niedostępny"}")
        appendLine(message)
        appendLine()
        appendLine("Zakres: ${report.workScope ?: ""}")
        appendLine(report.summary)
        report.problems?.takeIf { it.isNotBlank() }?.let { appendLine("Uwagi: $it") }
        // Segments are numbered from 1 in list order.
        report.workSegments.forEachIndexed { index, segment ->
            appendLine("${index + 1}. ${segment.workScope} • ${segment.completionPercent}%")
            appendLine("${reportReviewTimestamp(segment.startedAt)} — ${reportReviewTimestamp(segment.endedAt)}")
            appendLine(segment.description)
            if (segment.problems.isNotBlank()) appendLine("Uwagi: ${segment.problems}")
        }
        appendLine("Zadania zakończone: $taskCount")
        appendLine("Pozycje policzalne: $quantityCount")
        // The heading appears only when there is at least one quantity line.
        if (quantityLines.isNotEmpty()) {
            appendLine("Zaraportowane ilości w tym dokumencie:")
        }
        quantityLines.forEach { appendLine(it) }
        appendLine("Zdjęcia zapisane: ${photos.size}")
        appendLine("Notatki o problemach / uwagach: ${notes.size}")
        appendLine("Stanowisko uporządkowane: ${report.workplaceClean.yesNoLabel()}")
        appendLine("Raport sprawdzony przez autora: ${report.reportComplete.yesNoLabel()}")
        appendLine("Zdjęcia potwierdzone przez autora: ${report.photosConfirmed.yesNoLabel()}")
        appendLine("Załączniki zapisane na serwerze:")
        report.attachments.forEach { attachment ->
            appendLine(
                "${attachment.originalName} • ${attachment.mimeType} • ${attachment.ownerName} • " +
                    reportReviewTimestamp(attachment.createdAt)
            )
        }
        appendLine("Historia dostępnych zdarzeń:")
        history.forEach { (label, value) -> appendLine("$label — $value") }
        // Only returned reports get this line, and it is left empty after the label when no reason
        // was given.
        if (returned) appendLine("Komentarz do poprawy: ${report.rejectionReason.orEmpty()}")
    }

    /**
     * Keeps missing data ("BRAK DANYCH") distinct from an explicit no ("NIE").
     */
    private fun Boolean?.yesNoLabel() = when (this) {
        true -> "TAK"
        false -> "NIE"
        null -> "BRAK DANYCH"
    }

}

/**
 * Holds the weekday name in label and the formatted date in dateLabel.
 */
data class ReportDay(val label: String, val dateLabel: String)

/** One expense of the report: what it was and its amount in złoty. */
data class ReportExpense(val label: String, val amount: Double)
