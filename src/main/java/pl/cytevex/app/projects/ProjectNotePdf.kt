package pl.cytevex.app.projects

import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import retrofit2.HttpException

private val noteDate = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(ZoneId.systemDefault())
private const val NOTE_PREFIX = "Notatka-projektu_"
private const val NOTE_TARGET = "PROJECT_NOTE"
private const val NOTE_SERVICE_UNAVAILABLE =
    "Serwer nie obsługuje jeszcze zapisu notatek przez uczestników projektu. " +
        "Potrzebna jest aktualizacja serwera. Treść pozostaje w formularzu."

/**
 * The text after NOTE_PREFIX and before the next '_' is read as an ISO instant with '-' in place
 * of ':' in the time. The first 11 characters (the date plus 'T') are kept as they are. In the
 * rest, '-' becomes ':', so "HH-mm-ssZ" becomes "HH:mm:ssZ". Any name that does not parse shows
 * the fixed fallback text instead.
 */
internal fun noteTimestamp(filename: String): String = runCatching {
    val token = filename.removePrefix(NOTE_PREFIX).substringBefore('_')
    val date = token.take(11)
    val time = token.drop(11).replace('-', ':')
    noteDate.format(Instant.parse(date + time))
}.getOrDefault("Data i autor w dokumencie")

internal fun projectNotePdf(
    project: String,
    title: String,
    body: String,
    author: String,
    at: Instant,
): ByteArray {
    // The page is 595 × 842, which is A4 in PDF points. With a 48 margin the text area is 499 wide
    // and 842 − 96 − 26 = 720 high. The extra 26 is kept free for the footer.
    val margin = 48
    val width = 595
    val pageHeight = 842
    val contentWidth = width - margin * 2
    val contentHeight = pageHeight - margin * 2 - 26
    val text = buildString {
        appendLine("NOTATKA PROJEKTU")
        appendLine(project)
        appendLine()
        appendLine(title)
        appendLine("${noteDate.format(at)} • $author")
        appendLine()
        append(body)
    }
    val paint = TextPaint().apply { color = 0xFF000000.toInt(); textSize = 13f; isAntiAlias = true }
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, contentWidth)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(3f, 1f).build()
    val document = PdfDocument()
    var page = 1
    try {
        var position = 0
        // Each page takes at least one line, so the loop always advances. A line taller than 720
        // still gets a page of its own, clipped. The header lines are never empty, so the document
        // always has at least one page, even when the body is empty.
        while (position < layout.lineCount) {
            val top = layout.getLineTop(position)
            var next = position + 1
            // A page keeps adding lines while the bottom of the next line, measured from this
            // page's first line, still fits within contentHeight.
            while (next < layout.lineCount && layout.getLineBottom(next) - top <= contentHeight) next++
            val bottom = layout.getLineBottom(next - 1)
            val pdfPage = document.startPage(PdfDocument.PageInfo.Builder(width, pageHeight, page).create())
            pdfPage.canvas.save()
            pdfPage.canvas.translate(margin.toFloat(), margin.toFloat())
            // The clip hides any part of the following line that falls below this page's last
            // line. Then the layout is shifted up so this page's first line sits at the top
            // margin.
            pdfPage.canvas.clipRect(0, 0, contentWidth, bottom - top)
            pdfPage.canvas.translate(0f, -top.toFloat())
            layout.draw(pdfPage.canvas)
            pdfPage.canvas.restore()
            // The footer baseline is at 805. That is below the text area, which ends at 48 + 720 =
            // 768.
            pdfPage.canvas.drawText("Pidgey • strona $page", margin.toFloat(), (pageHeight - 37).toFloat(), paint)
            document.finishPage(pdfPage)
            position = next
            page++
        }
        // The document must be written before the finally block closes it. Closing also runs if
        // page rendering throws.
        return ByteArrayOutputStream().use { document.writeTo(it); it.toByteArray() }
    } finally {
        document.close()
    }
}

internal fun projectNotesError(error: Throwable): String = when (error) {
    is HttpException -> when (error.code()) {
        400 -> {
            // A 400 whose error body contains INVALID_ATTACHMENT_TARGET gets the "server needs an
            // update" message. Any other 400 gets the generic rejection message.
            val body = error.response()?.errorBody()?.string().orEmpty()
            if ("INVALID_ATTACHMENT_TARGET" in body) {
                NOTE_SERVICE_UNAVAILABLE
            } else {
                "Serwer odrzucił notatkę. Treść pozostaje w formularzu."
            }
        }
        401 -> "Sesja wygasła. Zaloguj się ponownie — szkic notatki pozostaje w formularzu."
        403 -> "Nie masz już dostępu do notatek tego projektu. Treść pozostaje w formularzu."
        404 -> "Projekt lub notatka nie są już dostępne. Odśwież listę projektów."
        409 -> "Nie udało się potwierdzić tej wersji notatki. Odśwież listę i ponów zapis; szkic pozostaje w formularzu."
        413 -> "Plik notatki przekracza limit serwera. Skróć treść i ponów zapis."
        else -> "Serwer notatek jest chwilowo niedostępny (HTTP ${error.code()}). Spróbuj ponownie; szkic jest zachowany."
    }
    is IllegalArgumentException -> error.message ?: "Sprawdź treść notatki."
    is IOException -> "Brak połączenia z serwerem notatek. Spróbuj ponownie; szkic jest zachowany."
    else -> "Nie udało się przygotować notatki. Treść pozostaje w formularzu."
}
