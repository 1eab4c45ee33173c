/*
 * Draws the report review screen from a ReportReviewModel: a header with back and PDF actions,
 * cards for details, finance and summary, optional feedback text, preview and draft buttons, a
 * submit button, and a finance-details dialog. Data flows one way, from the model into the cards,
 * and every user action leaves through a callback passed to ReportReviewScreenContent. Two pieces
 * of state come from the caller. busy disables the back, PDF, edit, retry, preview, draft and
 * submit actions and puts a spinner in the submit label. financeDetails is a MutableState that the
 * finance card sets to true and the dialog sets back to false.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.Summarize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.graphics.vector.ImageVector
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds no state of its own: the model, the busy flag and the feedback text are fixed for one
 * instance. financeDetails is passed as a MutableState, so a write to it from the button or the
 * dialog triggers recomposition of Content, which reads it.
 */
class ReportReviewScreenContent(
    private val model: ReportReviewModel,
    private val onRetrySession: () -> Unit,
    private val busy: Boolean,
    private val feedback: String?,
    private val onSubmit: () -> Unit,
    private val onBack: () -> Unit,
    private val onPdf: () -> Unit,
    private val onEdit: () -> Unit,
    private val financeDetails: MutableState<Boolean>,
    private val onPreview: () -> Unit,
    private val onSaveDraft: () -> Unit,
) : ScreenContent {
    /**
     * Emits two siblings: the scrolling column and, when financeDetails is true, the dialog drawn
     * over it.
     */
    @Composable
    override fun Content() {
        // Modifier order matters here. background comes first so the colour fills the whole
        // screen, including behind the status bar. statusBarsPadding before verticalScroll keeps
        // the scroll viewport below the status bar. navigationBarsPadding after it pads the
        // content instead, so the last button can scroll clear of the navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ReviewInk)
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(horizontal = 14.dp, vertical = 12.dp)
                .testTag("report-review"),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(verticalAlignment = Alignment.Top) {
                IconButton(onClick = onBack, enabled = !busy) {
                    Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Wróć", tint = ReviewSoft)
                }
                // weight(1f) gives the titles all the width left between the two icon buttons, so
                // long text wraps instead of pushing the PDF button off screen.
                Column(Modifier.weight(1f).padding(top = 7.dp)) {
                    Text("Podsumowanie raportu", fontWeight = FontWeight.Bold, fontSize = 20.sp, lineHeight = 24.sp)
                    Text("Sprawdź szczegóły i wyślij raport do akceptacji", color = ReviewMuted, fontSize = 13.sp, lineHeight = 18.sp)
                }
                // The rounded panel background sits on the IconButton's own modifier, so it stays
                // drawn even while the button is disabled.
                IconButton(onClick = onPdf, enabled = !busy, modifier = Modifier.background(ReviewPanel, RoundedCornerShape(10.dp))) {
                    Icon(Icons.Rounded.PictureAsPdf, contentDescription = "Wyślij PDF", tint = ReviewSoft)
                }
            }

            ReviewHero(model)
            ReviewCard { ReviewCardEdit(onEdit, busy, model) }
            ReviewCard { ReviewCardFinance(financeDetails, model) }
            // The retry button shows only while settlementAmountMinor is null, placed between the
            // finance and summary cards. It disappears once a model with a value is passed in.
            if (model.settlementAmountMinor == null) {
                TextButton(onClick = onRetrySession, enabled = !busy) {
                    Text("Ponów połączenie sesji weryfikacji", color = ReviewAmberSoft)
                }
            }
            ReviewCard { ReviewCardSettlement(model) }

            // isNullOrBlank hides null, empty and whitespace-only feedback, and it smart-casts
            // feedback to non-null for the Text below.
            if (!feedback.isNullOrBlank()) {
                Text(feedback, color = ReviewAmber, fontSize = 14.sp, modifier = Modifier.testTag("report-review-feedback"))
            }
            // Each button takes weight(1f), so the two split the row evenly, and their 58 dp
            // minimum height matches the submit button.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                OutlinedButton(
                    onClick = onPreview,
                    enabled = !busy,
                    modifier = Modifier.weight(1f).heightIn(min = 58.dp),
                    shape = ReviewShape,
                    contentPadding = PaddingValues(8.dp),
                ) {
                    // The label sets its colour explicitly, which overrides the button's own
                    // disabled content colour, so the busy case has to switch to the muted colour
                    // here.
                    ReviewActionLabel(icon = Icons.Rounded.Search, line1 = "Podgląd", line2 = "raportu", textColor = if (busy) ReviewMuted else ReviewText)
                }
                OutlinedButton(
                    onClick = onSaveDraft,
                    enabled = !busy,
                    modifier = Modifier.weight(1f).heightIn(min = 58.dp),
                    shape = ReviewShape,
                    contentPadding = PaddingValues(8.dp),
                ) {
                    ReviewActionLabel(icon = Icons.Rounded.Bookmark, line1 = "Zapisz", line2 = "jako szkic", textColor = if (busy) ReviewMuted else ReviewText)
                }
            }
            // Transparent container so the gradient background shows through
            Button(
                onClick = onSubmit,
                enabled = model.readyToSend && !busy,
                modifier = Modifier.fillMaxWidth().heightIn(min = 58.dp).clip(RoundedCornerShape(20.dp)).background(
                    Brush.horizontalGradient(listOf(Color(0xFF9147FF), Color(0xFF6530F1))),
                ),
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, disabledContainerColor = ReviewLine),
            ) {
                // The label's children go straight into the Button's content row, so the spinner
                // and the text sit side by side.
                ReviewSubmitLabel(busy)
            }
        }
        // Both the outside-tap dismissal and the close button clear the same shared flag, so
        // either one hides the dialog on the next recomposition.
        if (financeDetails.value) {
            AlertDialog(
                onDismissRequest = { financeDetails.value = false },
                confirmButton = { TextButton(onClick = { financeDetails.value = false }) { Text("Zamknij") } },
                title = { Text("Szczegóły finansowe") },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        ReviewKv("Odliczasz VAT ze zwrotu", if (model.deductTripsVat) "Tak" else "Nie")
                        ReviewKv("Wpisujesz netto/VAT ręcznie", if (model.manualVatEntry) "Tak" else "Nie")
                        // Amounts are in minor units; any null shows as a dash through formatPln
                        // instead of a zero.
                        ReviewKv("Zaliczka", model.prepaymentMinor.formatPln())
                        ReviewKv("Już odliczono", model.deductedMinor.formatPln())
                        ReviewKv("Pozostaje odliczyć", model.remainingToDeductMinor.formatPln())
                        ReviewKv("Netto z pozycji", model.capturedNetMinor.formatPln())
                        ReviewKv("VAT z pozycji", model.capturedVatMinor.formatPln())
                    }
                },
            )
        }
    }
}

/** A screen given as an object whose Content draws it. */
interface ScreenContent {
    /**
     * Called in composition, so implementations must be invoked from another composable.
     */
    @Composable
    fun Content()
}

internal val ReviewSoft = Color(0xFFC9D6EA)
internal val ReviewText = Color(0xFFF4F7FC)
internal val ReviewAmberSoft = Color(0xFFFFD27A)

/** Type, project, date, time and progress of the report, with a way back into the form. */
@Composable
internal fun ColumnScope.ReviewCardEdit(onEdit: () -> Unit, busy: Boolean, model: ReportReviewModel) {
    ReviewHeading(Icons.Outlined.Edit, "Szczegóły raportu", ReviewBlue)
    // Each content object is built from the model on every recomposition and drawn by calling
    // Content with the object as receiver.
    with(ReviewDetailsContent(model)) { Content() }
    with(ReviewProgressContent(model)) { Content() }
    // Disabled while busy, so the form cannot be reopened during a send.
    TextButton(onClick = onEdit, enabled = !busy) { Text("Edytuj raport", color = ReviewCyan) }
}

/**
 * Shows the heading, the model's amount and a button that opens the finance dialog by setting the
 * shared flag. That button is not gated by busy, so the dialog can still be opened while a send
 * runs.
 */
@Composable
internal fun ColumnScope.ReviewCardFinance(financeDetails: MutableState<Boolean>, model: ReportReviewModel) {
    ReviewHeading(Icons.Outlined.Payments, "Rozliczenie", ReviewGreen)
    ReviewValue(Icons.Outlined.Payments, "Kwota", model.amount)
    TextButton(onClick = { financeDetails.value = true }) { Text("Szczegóły finansowe", color = ReviewCyan) }
}

/** The counts of the report (ReportReviewSummary) and the settlement's lines. */
@Composable
internal fun ColumnScope.ReviewCardSettlement(model: ReportReviewModel) {
    ReviewHeading(Icons.Outlined.Summarize, "Podsumowanie", ReviewPurple)
    // ReportReviewSummary runs inside BoxWithConstraints, whose scope exposes the width and height
    // limits the card passes down.
    BoxWithConstraints { ReportReviewSummary(model) }
    // Each settlement detail string becomes one small line; an empty list adds nothing under the
    // summary.
    model.settlementDetails.forEach { Text(it, color = ReviewMuted, fontSize = 12.sp) }
}

/**
 * An icon followed by two stacked text lines, all in one colour chosen by the caller. The icon has
 * no content description because the text next to it already names the action.
 */
@Composable
internal fun ReviewActionLabel(icon: ImageVector, line1: String, line2: String, textColor: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = textColor)
        Spacer(Modifier.width(6.dp))
        Column {
            Text(line1, color = textColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Text(line2, color = textColor, fontSize = 12.sp)
        }
    }
}

@Composable
internal fun ReviewSubmitLabel(busy: Boolean) {
    // While busy, a small white spinner and an 8 dp gap come before the text, which also changes
    // to the sending wording.
    if (busy) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
    }
    Text(if (busy) "Wysyłanie raportu…" else "Wyślij raport", color = Color.White, fontWeight = FontWeight.Bold)
}

@Composable
internal fun ReviewKv(label: String, value: String) {
    // weight(1f) lets the label take the spare width and wrap, which keeps the value pinned to the
    // right edge at its full width.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = ReviewMuted, fontSize = 13.sp)
        Text(value, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Minor units as złoty, e.g. 12345 as "123,45 zł"; null as a dash. */
internal fun Long?.formatPln(): String = this?.let {
    // BigDecimal.valueOf(value, 2) reads the Long as an unscaled number with two decimals, so no
    // floating-point rounding enters. The formatter is created on every call with the currency
    // fixed to PLN.
    NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pl-PL")).apply { currency = Currency.getInstance("PLN") }.format(BigDecimal.valueOf(it, 2))
} ?: "—"
