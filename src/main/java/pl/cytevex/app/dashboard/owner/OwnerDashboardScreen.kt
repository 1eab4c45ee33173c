/*
 * Draws the owner's company dashboard in Compose from the state of OwnerDashboardViewModel, with a
 * personal time summary driven by RoleTimeTrackingViewModel. OwnerDashboardScreen collects that
 * state, derives a margin percentage and an operational health score, and passes plain strings and
 * numbers to private building blocks: cards, metric columns, decision rows, KPI tiles and quick
 * actions. Each value read from the loaded data falls back to zero when the data or field is null,
 * so the layout renders before loading finishes. Taps call the navigation callbacks passed in,
 * except the error button, which calls the view model's refresh.
 */
package pl.cytevex.app.dashboard.owner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.BusinessCenter
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.FactCheck
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.QueryStats
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt
import pl.cytevex.app.worktime.RolePersonalSummary
import pl.cytevex.app.worktime.RoleTimeTrackingViewModel

/**
 * Screen palette. Only OwnerGold is internal, so other files in the module can reuse it; the other
 * colors stay private to this file.
 */
private val OwnerBg = Color(0xFF020B12)
private val OwnerPanel = Color(0xFF071721)
private val OwnerCyan = Color(0xFF18DDF2)
internal val OwnerGold = Color(0xFFF2B950)
private val OwnerGreen = Color(0xFF78D945)
private val OwnerMuted = Color(0xFF9BAAB2)

/**
 * Stateless apart from the scroll position: everything shown comes from viewModel.state, and every
 * tap is forwarded to one of the callback parameters, so the caller decides navigation.
 */
@Composable
fun OwnerDashboardScreen(
    modifier: Modifier = Modifier,
    viewModel: OwnerDashboardViewModel,
    timeTrackingViewModel: RoleTimeTrackingViewModel,
    onNotifications: () -> Unit,
    onFinance: () -> Unit,
    onProjects: () -> Unit,
    onWorkHistory: () -> Unit,
    onApprovals: () -> Unit,
    onTeam: () -> Unit,
    onInsights: () -> Unit,
) {
    // collectAsState subscribes to the view model's flow and recomposes the whole screen whenever
    // a new state is emitted.
    val state by viewModel.state.collectAsState()
    val data = state.data
    // Keeps only the first word of the owner's name, e.g. "Jan Kowalski" gives "Jan". A blank
    // name, or one starting with a space (where substringBefore returns an empty string), falls
    // back to the fixed greeting word.
    val name = state.ownerName.substringBefore(" ").ifBlank { "Właścicielu" }
    // Rounded margin reused by the health score and the health panel, e.g. 12.6 becomes 13.
    // Missing finance data counts as 0.
    val marginPercent = (data?.finance?.profitabilityPercent ?: 0.0).roundToInt()
    // Operational score: average of report quality, pending workload, project activity and margin.
    val reportsQuality = if ((data?.rejectedReports ?: 0) == 0) 100 else 82
    // Three or fewer pending reports score 96 and more score 78. Null data counts as 0 pending, so
    // it scores 96.
    val teamEfficiency = if ((data?.pendingReports ?: 0) <= 3) 96 else 78
    val projectDelivery = if ((data?.activeProjects ?: 0) > 0) 95 else 70
    // Margin is clamped to 0..100 before averaging, so a loss or a margin above 100% cannot push
    // the score out of range. Example: 0 rejected (100), 5 pending (78), 2 projects (95), margin
    // 130 clamped to 100 gives 373 / 4 = 93.25, shown as 93. With no data at all: (100 + 96 + 70 +
    // 0) / 4 = 66.5, which rounds half up to 67.
    val operationalHealth = listOf(reportsQuality, teamEfficiency, projectDelivery, marginPercent.coerceIn(0, 100)).average().roundToInt()

    // verticalScroll comes before padding, so the padding sits inside the scrolling content and
    // scrolls with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(OwnerBg)
            .verticalScroll(rememberScrollState())
            .padding(14.dp, 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Bolt, null, Modifier.size(30.dp), OwnerCyan)
            // weight(1f) lets the title take the leftover width, pushing the status badge and the
            // notification button to the right edge.
            Text(
                text = " Pidgey",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = OwnerPanel,
                border = BorderStroke(1.dp, Color(0xFF28414B)),
            ) {
                Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.BusinessCenter, null, tint = OwnerGold, modifier = Modifier.size(15.dp))
                    Text("  FIRMA PRACUJE", color = Color.White, fontSize = 10.sp)
                }
            }
            IconButton(onClick = onNotifications) { Icon(Icons.Default.Notifications, null, tint = Color.White) }
        }

        Text("Dzień dobry, $name", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Light)
        Text("Pełny obraz firmy  •  decyzje pod kontrolą", color = OwnerMuted, fontSize = 13.sp)

        // The personal summary has its own view model. Its history action is routed to
        // onWorkHistory, while projects and finance share the dashboard's callbacks.
        RolePersonalSummary(
            viewModel = timeTrackingViewModel,
            onProjects = onProjects,
            onFinance = onFinance,
            onHistory = onWorkHistory,
        )

        OwnerCard(
            title = "Centrum dowodzenia firmy",
            subtitle = "Kluczowe wskaźniki całej firmy — dane na żywo",
            accent = OwnerCyan,
        ) {
            // Four equal-weight columns split the card width evenly. OwnerMetric limits values to
            // one line, so long currency amounts are cut off rather than wrapped.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                OwnerMetric("Przychód", money(data?.finance?.actualRevenue), Icons.Default.AccountBalanceWallet, Modifier.weight(1f))
                // Shows the rounded margin unclamped, so it can be negative or above 100, unlike
                // the clamped figure in the health panel.
                OwnerMetric("Rentowność", "${(data?.finance?.profitabilityPercent ?: 0.0).roundToInt()}%", Icons.Default.QueryStats, Modifier.weight(1f))
                OwnerMetric("Wynik", money(data?.finance?.grossResult), Icons.Default.TrendingUp, Modifier.weight(1f))
                OwnerMetric("Projekty", (data?.activeProjects ?: 0).toString(), Icons.Default.BusinessCenter, Modifier.weight(1f))
            }
        }

        // Weights 1.15 and 0.85 give the decision card 57.5% and the health card 42.5% of the
        // width left after the 10 dp gap.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            OwnerCard(
                title = "Centrum decyzji",
                accent = OwnerGold,
                modifier = Modifier.weight(1.15f),
            ) {
                // Pending and rejected reports both open onApprovals. Only the label and the count
                // differ between the two rows.
                DecisionRow("Raporty do akceptacji", data?.pendingReports ?: 0, onApprovals)
                DecisionRow("Raporty odrzucone", data?.rejectedReports ?: 0, onApprovals)
                DecisionRow("Aktywacje kont", data?.pendingActivations ?: 0, onTeam)
                // A null alert list counts as zero alerts.
                DecisionRow("Alerty strategiczne", data?.alerts?.size ?: 0, onInsights)
            }
            OwnerCard(
                title = "Kondycja firmy",
                accent = OwnerCyan,
                modifier = Modifier.weight(0.85f),
            ) {
                Box(Modifier.fillMaxWidth(), Alignment.Center) {
                    // Fixed 104 dp circle holding the operational health score without a percent
                    // sign; the line below repeats the same value with one.
                    Surface(
                        modifier = Modifier.size(104.dp),
                        shape = CircleShape,
                        color = OwnerCyan.copy(alpha = 0.10f),
                        border = BorderStroke(5.dp, OwnerCyan),
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text("$operationalHealth", color = Color.White, fontSize = 29.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
                Text("Finanse  ${marginPercent.coerceIn(0, 100)}%", color = OwnerMuted, fontSize = 11.sp)
                Text("Operacje  $operationalHealth%", color = OwnerMuted, fontSize = 11.sp)
                Text("Zespoły  ${data?.workingTeams ?: 0} aktywne", color = OwnerMuted, fontSize = 11.sp)
            }
        }

        Text("KPI przedsiębiorstwa", color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.SemiBold)
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
            // Worked hours are rounded to whole hours; missing data shows 0 h.
            KpiTile("Godziny", "${data?.workedHours?.roundToInt() ?: 0} h", Modifier.weight(1f))
            KpiTile("Zespół", (data?.activeUsers ?: 0).toString(), Modifier.weight(1f))
            KpiTile("Projekty", (data?.activeProjects ?: 0).toString(), Modifier.weight(1f))
            KpiTile("Należności", money(data?.finance?.receivables), Modifier.weight(1f))
        }

        Text("Szybkie akcje", color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.SemiBold)
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
            QuickAction("Finanse", Icons.Default.AccountBalance, onFinance, Modifier.weight(1f))
            QuickAction("Projekty", Icons.Default.Assessment, onProjects, Modifier.weight(1f))
            QuickAction("Decyzje", Icons.Default.FactCheck, onApprovals, Modifier.weight(1f))
            QuickAction("Zespół", Icons.Default.Groups, onTeam, Modifier.weight(1f))
            QuickAction("AI Insights", Icons.Default.Psychology, onInsights, Modifier.weight(1f))
        }

        OwnerCard(
            title = "AI Executive Copilot",
            subtitle = "Analiza oparta na aktualnych danych firmy",
            accent = OwnerGold,
            onInsights = onInsights,
        ) {
            // Prefers the first strategic alert. With no alert, it asks for a receivables check
            // when receivables are positive, otherwise it shows the fixed all-clear sentence.
            val summary = data?.alerts?.firstOrNull()
                ?: if ((data?.finance?.receivables ?: 0.0) > 0) "Zweryfikuj należności: ${money(data?.finance?.receivables)}" else "Brak krytycznych alertów. Firma działa stabilnie."
            Text("✦ $summary", color = Color.White, fontSize = 12.sp)
            Text("✦ Wynik okresu: ${money(data?.finance?.grossResult)}", color = Color.White, fontSize = 12.sp)
        }

        // A non-null error turns into a text button; tapping it calls viewModel.refresh to retry
        // loading.
        state.error?.let { error ->
            TextButton(onClick = viewModel::refresh) {
                Text("$error  PONÓW", color = OwnerGold)
            }
        }
        // The spinner shows only while nothing has loaded yet, so a refresh over existing data
        // keeps the old figures on screen without a spinner.
        if (state.loading && data == null) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally), color = OwnerCyan)
        }
    }
}

/**
 * Shared card frame: the border takes the accent color at 70% alpha, and the subtitle row is left
 * out when subtitle is null.
 */
@Composable
private fun OwnerCard(
    title: String,
    subtitle: String? = null,
    accent: Color,
    modifier: Modifier = Modifier,
    onInsights: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Card(modifier, shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = OwnerPanel), border = BorderStroke(1.dp, accent.copy(alpha = 0.70f))) {
        // Clicks are enabled only when onInsights is passed, which only the copilot card does.
        // clickable comes before padding, so the padded area also responds to taps.
        Column(Modifier.fillMaxWidth().clickable(enabled = onInsights != null) { onInsights?.invoke() }.padding(14.dp), verticalArrangement = Arrangement.spacedBy(9.dp)) {
            Text(title, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            subtitle?.let { Text(it, color = OwnerMuted, fontSize = 10.sp) }
            content()
        }
    }
}

@Composable
private fun OwnerMetric(label: String, value: String, icon: ImageVector, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.Top) {
        Icon(icon, null, tint = OwnerCyan, modifier = Modifier.size(18.dp))
        Text(label, color = OwnerMuted, fontSize = 8.sp)
        Text(value, color = Color.White, fontSize = 16.sp, maxLines = 1)
    }
}

/**
 * Whole-row tap target. A count above zero is drawn in gold to mark pending work; zero is drawn in
 * green.
 */
@Composable
private fun DecisionRow(label: String, value: Int, onClick: () -> Unit) {
    // clickable precedes the vertical padding, so the 3 dp margins are part of the touch area.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = OwnerMuted, fontSize = 10.sp, modifier = Modifier.weight(1f))
        Text("$value", color = if (value > 0) OwnerGold else OwnerGreen, fontSize = 16.sp)
        Icon(Icons.Default.ChevronRight, null, tint = OwnerGold, modifier = Modifier.size(17.dp))
    }
}

@Composable
private fun KpiTile(label: String, value: String, modifier: Modifier) {
    // The "dane bieżące" caption is a fixed label and does not depend on when the data was loaded.
    Card(modifier, shape = RoundedCornerShape(13.dp), colors = CardDefaults.cardColors(containerColor = OwnerPanel), border = BorderStroke(1.dp, Color(0xFF23404B))) {
        Column(Modifier.padding(9.dp)) {
            Text(label, color = OwnerMuted, fontSize = 8.sp)
            Text(value, color = Color.White, fontSize = 17.sp, maxLines = 1)
            Text("dane bieżące", color = OwnerGreen, fontSize = 7.sp)
        }
    }
}

@Composable
private fun QuickAction(label: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier) {
    // clickable is chained onto the caller's modifier, so the weight and the tap handler apply to
    // the same card.
    Card(modifier.clickable(onClick = onClick), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = OwnerPanel), border = BorderStroke(1.dp, Color(0xFF274651))) {
        Column(Modifier.fillMaxWidth().height(68.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // The gold tint is chosen by comparing the label text, so renaming the "AI Insights"
            // label silently switches it back to cyan.
            Icon(icon, null, tint = if (label == "AI Insights") OwnerGold else OwnerCyan, modifier = Modifier.size(21.dp))
            Text(label, color = Color.White, fontSize = 8.sp, maxLines = 1)
        }
    }
}

/**
 * Builds a new Polish-locale currency formatter on every call and drops fractional digits using
 * the formatter's default half-even rounding, e.g. 1234.5 rounds to 1234. A null value is
 * formatted as 0.
 */
private fun money(value: Double?): String =
    NumberFormat.getCurrencyInstance(Locale("pl", "PL")).apply { maximumFractionDigits = 0 }.format(value ?: 0.0)
