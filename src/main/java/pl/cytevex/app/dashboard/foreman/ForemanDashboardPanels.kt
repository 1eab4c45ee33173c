/*
 * Shows the foreman dashboard's weekly summary as two tappable cards, total work time and total
 * earnings, built from ForemanDashboardUiState. Time is shown as hours, minutes and seconds, and
 * wages as one Polish-locale currency line per currency. Missing values fall back to a loading or
 * no-data placeholder. Each card's header toggles a saved expanded flag, while its body calls the
 * given navigation callback for history or finance.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

@Composable
fun ForemanWeeklySummary(
    state: ForemanDashboardUiState,
    onHistory: () -> Unit,
    onFinance: () -> Unit
) {
    val placeholder = if (state.weekLoading) "Wczytywanie…" else "Brak danych"
    // Hours are not wrapped at 24, so 90061 seconds formats as 25:01:01.
    val time = state.weekSeconds?.let { seconds ->
        String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60)
    } ?: placeholder
    // Each map key goes through Currency.getInstance, so a key that is not an ISO 4217 code throws
    // IllegalArgumentException. An empty map yields an empty string, which ifEmpty replaces with
    // the placeholder.
    val salary = state.weekWages.entries.joinToString("\n") { (currency, amount) ->
        NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pl-PL")).apply {
            this.currency = Currency.getInstance(currency)
        }.format(amount)
    }.ifEmpty { placeholder }
    // On error, the text depends on whether a week total is still present: with one it reads as
    // stale data, without one as a fetch failure. Both versions point the user to the history
    // screen.
    val detail = if (state.weekError != null) {
        if (state.weekSeconds != null) "Dane nieaktualne • otwórz historię" else "Błąd pobierania • otwórz historię"
    } else "Twoje sesje • ten tydzień"
    BoxWithConstraints(Modifier.padding(horizontal = 12.dp)) {
        // Stack the cards vertically when the font-scaled width is too narrow for two columns
        val stackAccessibilityMetrics = maxWidth / LocalDensity.current.fontScale < 280.dp
        // The cards are lambdas taking a Modifier so the same content can be placed in either
        // layout: full width in a Column or weighted in a Row.
        val timeCard: @Composable (Modifier) -> Unit = { modifier ->
            WeeklyMetric("Łączny czas pracy", time, detail, Icons.Default.Schedule, modifier, onHistory)
        }
        val salaryCard: @Composable (Modifier) -> Unit = { modifier ->
            WeeklyMetric("Łączne zarobki", salary, if (state.weekError != null) detail else "Z sesji • ten tydzień", Icons.Default.Payments, modifier, onFinance)
        }
        if (stackAccessibilityMetrics) Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
            timeCard(Modifier.fillMaxWidth())
            salaryCard(Modifier.fillMaxWidth())
        } else Row(Modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            timeCard(Modifier.weight(1f))
            salaryCard(Modifier.weight(1f))
        }
    }
}

@Composable
private fun WeeklyMetric(
    title: String,
    value: String,
    detail: String,
    icon: ImageVector,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // rememberSaveable keeps each card's expanded state across configuration changes, and a card
    // starts expanded.
    var expanded by rememberSaveable { mutableStateOf(true) }
    ForemanSurface(modifier, Color(0xFF62B4ED), null, PaddingValues(10.dp)) {
    // The header only toggles expansion and never navigates. Its minimum height is 32 dp, and its
    // click label changes with the state.
    Row(Modifier.fillMaxWidth().heightIn(min = 32.dp).clickable(
        onClickLabel = if (expanded) "Zwiń $title" else "Rozwiń $title",
        onClick = { expanded = !expanded }
    ), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Icon(icon, null, Modifier.size(18.dp), tint = Color(0xFF62B4ED))
        Text(
            title,
            Modifier.weight(1f).padding(start = 5.dp),
            lineHeight = 13.sp,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold
        )
        Icon(if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore, null, Modifier.size(16.dp), tint = Color(0xFF62B4ED))
    }
    // The body is a separate click target, so only taps below the header call onClick.
    Column(Modifier.fillMaxWidth().clickable(
        onClickLabel = "Szczegóły: $title",
        onClick = onClick
    )) {
        // A collapsed card shrinks the value from 21 sp to 17 sp but keeps the line height fixed
        // at 23 sp.
        Text(
            text = value,
            fontSize = if (expanded) 21.sp else 17.sp,
            lineHeight = 23.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The detail line and chevron are drawn only while the card is expanded.
        if (expanded) Row(Modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text(
                detail,
                Modifier.weight(1f),
                color = ForemanMuted,
                fontSize = 10.sp,
                lineHeight = 13.sp
            )
            Icon(Icons.Default.ChevronRight, null, Modifier.size(18.dp), tint = Color(0xFF62B4ED))
        }
    }
    }
}
