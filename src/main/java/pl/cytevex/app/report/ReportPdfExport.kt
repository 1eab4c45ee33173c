/*
 * Renders a plain-text snapshot into a 595×842-point PDF and writes it to a content URI. Each line
 * is wrapped to the text width, at spaces where possible. A new page with a numbered header starts
 * once the cursor passes the bottom margin. The document is closed even when writing fails.
 */
package pl.cytevex.app.report

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri

fun writeReportPdf(context: Context, uri: Uri, snapshot: String) {
    val document = PdfDocument()
    try {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(18, 30, 50)
            textSize = 11f
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }
        val pageWidth = 595
        val height = 842
        val top = 42
        val bottom = 796
        val lineHeight = 16f
        val maxWidth = 511
        var pageNumber = 0
        var page: PdfDocument.Page? = null
        var y = 0f

        // Finishes any open page, then starts the next one.
        fun nextPage() {
            page?.let(document::finishPage)
            pageNumber += 1
            page = document.startPage(PdfDocument.PageInfo.Builder(pageWidth, height, pageNumber).create())
            y = top.toFloat()
            // The header baseline sits at 31, and body text then starts at 62.
            page!!.canvas.drawText("PIDGEY • RAPORT • strona $pageNumber", top.toFloat(), top - 11f, paint)
            y += 20f
        }

        nextPage()
        snapshot.lineSequence().forEach { sourceLine ->
            var line = sourceLine.replace('	', ' ')
            // A blank line only adds a 9-point gap and never triggers a page break.
            if (line.isEmpty()) {
                y += 9f
                return@forEach
            }
            while (line.isNotEmpty()) {
                if (y > bottom) nextPage()
                // The count is forced to at least 1, so a single glyph wider than maxWidth still
                // moves the loop forward.
                val measured = paint.breakText(line, true, maxWidth.toFloat(), null).coerceAtLeast(1)
                var end = measured
                if (end < line.length) {
                    // The line is cut back to the last space before the limit so words stay whole.
                    // A space at index 0, or no space at all, keeps the hard break.
                    val wordBoundary = line.lastIndexOf(' ', startIndex = end - 1)
                    if (wordBoundary > 0) end = wordBoundary
                }
                page!!.canvas.drawText(line.take(end), top.toFloat(), y, paint)
                y += lineHeight
                // trimStart drops the break space, so the next row starts at a word.
                line = line.drop(end).trimStart()
            }
        }
        page?.let(document::finishPage)
        // Mode "wt" truncates existing content, and a null stream raises an error.
        context.contentResolver.openOutputStream(uri, "wt")?.use(document::writeTo)
            ?: error("Nie można otworzyć miejsca zapisu PDF.")
    } finally {
        document.close()
    }
}
