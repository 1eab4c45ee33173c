/*
 * Draws the summary screen shown after a report is submitted or reopened. It shows a header,
 * refresh and error status, cards for work time, expenses and report details, PDF progress, and
 * action buttons, plus two dialogs. The class takes its data, callbacks and `MutableState` holders
 * as constructor values, and its `invoke` reads them during composition. `historyState` and
 * `previewState` are opened by links and buttons and closed by the dialogs. `writingPdfState`
 * locks back navigation and the main button, `pdfBusy` locks both PDF export controls, and
 * `choosingPdfState` picks the PDF status wording. The top-level composables below draw the card
 * pieces and dialog bodies that `invoke` uses.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.AttachFile
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.PictureAsPdf
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.tasks.quantityLabel

/**
 * The `MutableState` fields belong to whoever builds this object. Writes made here, such as
 * opening a dialog, are seen by that owner, and its changes show up on the next recomposition.
 */
internal class SummaryScreenLambda(
    private val historyState: MutableState<Boolean>,
    private val previewState: MutableState<Boolean>,
    private val refreshing: Boolean,
    private val error: String?,
    private val showAmountCard: Boolean,
    private val model: ReportSubmissionSummaryModel,
    private val accent: Color,
    private val fontScale: Float,
    private val pdfBusy: Boolean,
    private val onCorrect: (() -> Unit)?,
    private val onReports: () -> Unit,
    private val onBack: () -> Unit,
    private val export: () -> Unit,
    private val writingPdfState: MutableState<Boolean>,
    private val feedbackState: MutableState<String?>,
    private val choosingPdfState: MutableState<Boolean>,
    private val onReportList: () -> Unit,
    private val returnLabel: String,
    private val onDetails: () -> Unit,
) {
    /**
     * As an operator, an instance is called like a function, `screen()`, inside composition. Every
     * `.value` read here subscribes the call to that state, so changing a flag recomposes the
     * screen.
     */
    @Composable
    operator fun invoke() {
        // Modifier order matters here. The status bar inset is applied before `verticalScroll`, so
        // it stays fixed. The navigation bar inset and outer padding come after it, so they belong
        // to the scrolled content and move with it.
        Column(
            Modifier
                .fillMaxSize()
                .background(Ink)
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // Back is locked only while `writingPdfState` is true. It is not locked by
                // `pdfBusy`, which guards the export controls.
                IconButton(
                    onClick = onBack,
                    enabled = !writingPdfState.value,
                ) {
                    Icon(
                        Icons.AutoMirrored.Outlined.ArrowBack,
                        "Wstecz",
                        tint = Muted,
                    )
                }
                Column(
                    Modifier
                        .weight(1f)
                        .padding(top = 8.dp),
                ) {
                    Text(
                        "Podsumowanie raportu",
                        fontSize = 23.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 28.sp,
                    )
                    // `model.pending` picks the subtitle: submitted and awaiting acceptance, or
                    // just showing the current state.
                    Text(
                        if (model.pending) "Raport został wysłany. Śledź status akceptacji." else "Sprawdź aktualny stan i szczegóły raportu.",
                        color = Muted,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                    )
                }
                // The same `export` callback also drives the "Zapisz jako PDF" button below. Both
                // are disabled by `pdfBusy`, so a second export cannot start while one runs.
                IconButton(
                    onClick = export,
                    Modifier.background(Panel, RoundedCornerShape(12.dp)),
                    enabled = !pdfBusy,
                ) { Icon(Icons.Outlined.PictureAsPdf, "PDF", tint = Muted) }
            }
            // A failed refresh does not hide the content. The screen keeps drawing the last
            // `model` and appends the error text to the warning.
            if (refreshing) LinearProgressIndicator(Modifier.fillMaxWidth(), color = Blue)
            error?.let {
                Text(
                    "Nie udało się odświeżyć raportu. Wyświetlam ostatnio pobraną wersję. $it",
                    color = Amber,
                    fontSize = 13.sp,
                )
            }
            // The amount card is optional. `Hero` gets the accent and font scale so its layout can
            // adapt.
            if (showAmountCard) Hero(model, accent, fontScale)
            SummaryCard(Purple.copy(alpha = .85f)) {
                CardTitle("Czas pracy")
                // `removeSuffix` strips " · Ten tydzień" only when the date label ends with it, so
                // "X · Ten tydzień" becomes "X" and any other label passes through unchanged.
                Text(
                    "${model.day.label} · ${model.day.dateLabel.removeSuffix(" · Ten tydzień")}",
                    color = Muted,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text("${model.workedHours}h pracy", color = Muted, fontSize = 13.sp)
                Text("${model.overtimeHours}h nadgodziny", color = Muted, fontSize = 13.sp)
                // The history link appears only when there are history entries, so the dialog it
                // opens never starts empty.
                if (model.history.isNotEmpty()) MiniLink(
                    "Zobacz szczegóły czasu pracy",
                    Icons.Outlined.History,
                ) { historyState.value = true }
            }
            SummaryCard {
                ExpenseTitle(model.totalExpenses)
                // With no expenses a hint replaces the list. The preview link below is shown in
                // both cases.
                if (model.expenses
                        .isEmpty()
                ) {
                    Text(
                        "Dodaj wydatki z paragonami i zestawieniami transakcji.",
                        color = Muted,
                        fontSize = 13.sp,
                    )
                } else {
                    model.expenses.forEach { ExpenseLine(it) }
                }
                MiniLink("Zobacz szczegóły wydatków", Icons.Outlined.AttachFile) {
                    previewState.value = true
                }
            }
            SummaryCard {
                // `SummaryDetails` is a `ColumnScope` extension, so this `Column` supplies that
                // receiver and spaces its rows 12 dp apart.
                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) { SummaryDetails(model, fontScale) }
            }
            // Feedback text, for example from a finished export, is shown whenever `feedbackState`
            // holds a non-null message.
            feedbackState.value?.let {
                Text(
                    it,
                    color = Cyan,
                    fontSize = 13.sp,
                )
            }
            // While `pdfBusy`, `choosingPdfState` tells the stage: true while a save location is
            // being chosen, false while the file is being written.
            if (pdfBusy) {
                Text(
                    if (choosingPdfState.value) "Wybierz miejsce zapisu PDF…" else "Zapisywanie PDF…",
                    color = Cyan,
                    fontSize = 13.sp,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // A returned report swaps the PDF button for a link back to the report list.
                // Export then stays reachable only through the header icon.
                if (model.returned) {
                    Secondary(
                        "Wróć do raportów",
                        Icons.AutoMirrored.Outlined.ArrowBack,
                        onReportList,
                        Modifier.weight(1f),
                    )
                    // Keying `remember` on `previewState` keeps the same lambda across
                    // recompositions while the state object is unchanged. A new state object gives
                    // a new lambda.
                    val openPreview = remember(previewState) { { previewState.value = true } }
                    Secondary(
                        "Podgląd raportu",
                        Icons.Outlined.Visibility,
                        openPreview,
                        Modifier.weight(1f),
                    )
                } else {
                    val openPreview = remember(previewState) { { previewState.value = true } }
                    Secondary(
                        "Podgląd raportu",
                        Icons.Outlined.Visibility,
                        openPreview,
                        Modifier.weight(1f),
                    )
                    Secondary(
                        "Zapisz jako PDF",
                        Icons.Outlined.PictureAsPdf,
                        export,
                        Modifier.weight(1f),
                        enabled = !pdfBusy,
                    )
                }
            }
            // With no `onCorrect` the button falls back to `onReports`. The title and subtitle
            // below test the same null, so the text always matches the action. `clip` comes before
            // `background` so the gradient takes the rounded `Shape`, and the transparent
            // container color lets the gradient show through.
            Button(
                onClick = onCorrect ?: onReports,
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp)
                    .clip(Shape)
                    .background(
                        Brush.horizontalGradient(listOf(Color(0xFF7D3BF5), Color(0xFF5923E1))),
                    ),
                enabled = !writingPdfState.value,
                shape = Shape,
                colors = ButtonDefaults.buttonColors(Color.Transparent),
                contentPadding = PaddingValues(16.dp),
            ) {
                Icon(Icons.Outlined.Check, null)
                Spacer(Modifier.width(10.dp))
                Column {
                    Text(
                        onCorrect?.let { "Popraw raport" } ?: returnLabel,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    Text(
                        onCorrect
                            ?.let { "Dostępne z wiadomości, które wymagają korekty" }
                            ?: "Kontynuuj pracę w aplikacji",
                        color = Ink.copy(alpha = .72f),
                        fontSize = 12.sp,
                    )
                }
            }
        }
        // The dialogs sit outside the scrolling column and appear only while their flag is true.
        // Dismissing the dialog and pressing "Zamknij" both set the same flag back to false.
        if (historyState.value) {
            val close = remember(historyState) { { historyState.value = false } }
            AlertDialog(
                onDismissRequest = close,
                confirmButton = {
                    TextButton(onClick = { historyState.value = false }) { Text("Zamknij") }
                },
                title = { Text("Czas pracy") },
                text = { HistoryDetails(model) },
            )
        }
        // "Szczegóły" calls `onDetails` only. It does not clear `previewState`, so the dialog
        // stays open unless that callback closes it.
        if (previewState.value) {
            val close = remember(previewState) { { previewState.value = false } }
            AlertDialog(
                onDismissRequest = close,
                confirmButton = {
                    TextButton(onClick = { previewState.value = false }) { Text("Zamknij") }
                },
                dismissButton = {
                    TextButton(onClick = onDetails) { Text("Szczegóły") }
                },
                title = { Text("Podgląd raportu") },
                text = { ReportPreview(model) },
            )
        }
    }
}

@Composable
internal fun CardTitle(text: String) = Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)

/** A small text link with its icon. */
@Composable
internal fun MiniLink(text: String, icon: ImageVector, onClick: () -> Unit) = TextButton(onClick) {
    // The icon has a null content description, so accessibility services read only the link text.
    Icon(icon, null, Modifier.size(16.dp), tint = Blue)
    Spacer(Modifier.width(6.dp))
    Text(text, color = Blue, fontSize = 13.sp)
}

/**
 * The total is formatted by `quantityLabel` and suffixed with " zł". The label takes the remaining
 * width, which pushes the amount to the right edge.
 */
@Composable
internal fun ExpenseTitle(total: Double) = Row(verticalAlignment = Alignment.CenterVertically) {
    Icon(Icons.Outlined.ReceiptLong, null, Modifier.size(20.dp), tint = Amber)
    Spacer(Modifier.width(8.dp))
    Text("Wydatki", Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    Text(quantityLabel(total) + " zł", color = Amber, fontWeight = FontWeight.Bold)
}

/**
 * The label is weighted to fill the row, so long labels wrap before the amount is squeezed.
 */
@Composable
internal fun ExpenseLine(expense: ReportExpense) = Row {
    Text(expense.label, Modifier.weight(1f), color = Muted, fontSize = 13.sp)
    Text(quantityLabel(expense.amount) + " zł", fontSize = 13.sp)
}

/** The report's counts (SummaryStatsContent), then its scope, date and work time. */
@Composable
internal fun ColumnScope.SummaryDetails(model: ReportSubmissionSummaryModel, fontScale: Float) {
    // `SummaryStatsContent(fontScale, model)` builds a callable that is invoked with the
    // `BoxWithConstraints` scope, so it can size its content from the available width. A null
    // `workScope` becomes an empty string, which leaves "Zakres: " with nothing after it.
    BoxWithConstraints { SummaryStatsContent(fontScale, model)(this) }
    Text("Zakres: ${model.report.workScope.orEmpty()}", color = Muted, fontSize = 13.sp)
    Text("Data: ${model.date} • Czas pracy: ${model.duration}", color = Muted, fontSize = 13.sp)
}

/**
 * Each history entry is destructured into a label and a value and drawn as one line, in list
 * order.
 */
@Composable
internal fun HistoryDetails(model: ReportSubmissionSummaryModel) = Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
    model.history.forEach { (label, value) -> Text("$label — $value", color = Muted, fontSize = 13.sp) }
}

/**
 * The height cap of 420 dp and the inner scroll keep long report text scrolling inside the dialog
 * instead of growing past it. `model.text()` is called again on every recomposition of this body.
 */
@Composable
internal fun ReportPreview(model: ReportSubmissionSummaryModel) =
    Column(Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState())) { Text(model.text(), fontSize = 12.sp) }
