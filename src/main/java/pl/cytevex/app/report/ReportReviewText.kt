/*
 * Renders a draft work report as plain Polish text for review before it is sent for approval. Two
 * helpers format durations and ISO instants. The main builder prints a header, session times,
 * either the work segments or a single scope block, measured items, photo counts, settlement
 * lines, checklist confirmations and a final readiness line.
 */
package pl.cytevex.app.report

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

import pl.cytevex.app.data.repositories.ReportSessionRuntime

/**
 * Hours are not wrapped at 24, so 3725 gives 01:02:05 and 90000 gives 25:00:00.
 */
fun reportReviewDuration(seconds: Long): String {
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    return "%02d:%02d:%02d".format(h, m, s)
}

// Falls back to the raw value when it is not a parsable ISO instant.
fun reportReviewTimestamp(
    value: String,
    pattern: String = "dd.MM.yyyy HH:mm:ss",
): String =
    runCatching {
        // The instant is shown in the device's default zone with a Polish locale, so the same
        // value can read differently on different devices; any parse or pattern failure returns
        // the input unchanged.
        DateTimeFormatter.ofPattern(
            pattern,
            Locale.forLanguageTag("pl-PL"),
        ).withZone(ZoneId.systemDefault()).format(Instant.parse(value))
    }.getOrDefault(value)

fun reportReviewText(model: ReportReviewModel): String =
    buildString {
        appendLine("${model.reportType} — wersja robocza, niewysłana do akceptacji")
        appendLine("Projekt: ${model.projectName}")
        if (model.projectLocation.isNotBlank()) appendLine("Lokalizacja: ${model.projectLocation}")
        appendLine("Data pracy: ${model.workDate}")
        appendLine("Czas z rejestru: ${model.workedTime}")
        // The start and end lines appear only when a session is attached; a null end prints "Sesja
        // trwa".
        model.session?.let { s ->
            appendLine("Początek: ${reportReviewTimestamp(s.startedAt)}")
            appendLine("Koniec: ${s.endedAt?.let(::reportReviewTimestamp) ?: "Sesja trwa"}")
        }
        appendLine("Deklarowane wykonanie raportowanego zakresu: ${model.completion}%")
        appendLine()
        // When segments exist, they replace the top-level scope, note and problems, which are then
        // not printed at all.
        if (model.workSegments.isEmpty()) {
            appendLine("Zakres: ${model.scopeName}")
            appendLine(model.note)
            if (model.problems.isNotBlank()) appendLine("Uwagi: ${model.problems}")
        } else {
            model.workSegments.forEachIndexed { index, segment ->
                appendLine("${index + 1}. ${segment.workScope}")
                appendLine("${reportReviewTimestamp(segment.startedAt)} — ${reportReviewTimestamp(segment.endedAt)}")
                appendLine("Wykonanie: ${segment.completionPercent}%")
                appendLine(segment.description)
                if (segment.problems.isNotBlank()) appendLine("Uwagi: ${segment.problems}")
                appendLine()
            }
        }
        appendLine("Pozycje policzalne: ${model.measuredItems.size}")
        model.measuredItems.forEachIndexed { index, item ->
            appendLine("${index + 1}. ${item.description} — ${item.quantity} ${item.unit}")
        }
        // The total comes from photoCount as given and is not derived here from the two counts
        // beside it.
        appendLine("Zdjęcia: ${model.photoCount} (na urządzeniu: ${model.photos.size}, zapisane na serwerze: ${model.existingPhotoCount})")
        if (model.photos.isNotEmpty()) appendLine("Zdjęcia z urządzenia zostaną przesłane podczas wysyłania raportu.")
        appendLine("Rozliczenie: ${model.amount}")
        model.settlementDetails.forEach { appendLine(it) }
        // Checklist mask bits: 1 = workstation tidied, 2 = report checked, 4 = matches actual state.
        appendLine("Stanowisko uporządkowane: ${if (model.checklistMask and 1 != 0) "TAK" else "NIE POTWIERDZONO"}")
        // A mask of 5 (1+4) prints TAK on the first and third lines and NIE POTWIERDZONO on this
        // one.
        appendLine("Raport sprawdzony: ${if (model.checklistMask and 2 != 0) "TAK" else "NIE POTWIERDZONO"}")
        appendLine("Zgodność ze stanem faktycznym: ${if (model.checklistMask and 4 == 0) "NIE POTWIERDZONO" else "TAK"}")
        // When the report is not ready, the model's validation error is shown, or a generic prompt
        // if that error is null.
        appendLine(if (model.readyToSend) "Gotowy do wysłania. Nie jest jeszcze zaakceptowany." else model.validationError ?: "Uzupełnij wymagane potwierdzenia.")
    }
