package pl.cytevex.app.demand

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.network.ApiProject

internal val SupplyPanel = PidgeyColors.surface
internal val SupplyMuted = PidgeyColors.muted
internal val SupplyLocalDraftTint = PidgeyColors.amber

internal object StitchColors {
    val Ink = Color.White
    val Soft = PidgeyColors.secondaryMuted
}

/** Writes the draft's header fields through the view model; its items and photos are left as they are. */
internal fun supplyDocumentFormUpdate(vm: SupplyDocumentViewModel, draft: SupplyDocumentDraft) =
    vm.updateHeader(draft.name, draft.projectId, draft.neededBy, draft.deliveryLocation, draft.notes)

/**
 * The quantity moved by [delta] units, written without trailing zeros; a step below the smallest
 * quantity an order takes (0,001) leaves it, and unreadable text starts again from 1.
 */
internal fun adjustedSupplyQuantity(quantity: String, delta: Int): String {
    val value = quantity.replace(',', '.').toBigDecimalOrNull() ?: return "1"
    val adjusted = value + BigDecimal(delta)
    return (if (adjusted < BigDecimal("0.001")) value else adjusted).stripTrailingZeros().toPlainString()
}

/** An ISO date as dd.MM.yyyy; a blank one reads "Bez terminu", an unreadable one as it is. */
internal fun displaySupplyDate(value: String): String =
    runCatching { LocalDate.parse(value).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) }
        .getOrElse { if (value.isBlank()) "Bez terminu" else value }

internal fun projectScopeLabel(project: ApiProject): String =
    project.location?.takeIf { it.isNotBlank() }?.let { "${project.name} · $it" } ?: project.name

internal fun supplyStatusColor(status: String): Color = when (status) {
    "DRAFT" -> PidgeyColors.secondaryMuted
    "SUBMITTED" -> PidgeyColors.blue
    "APPROVED", "RESERVED", "PARTIALLY_RESERVED", "PARTIALLY_ISSUED" -> PidgeyColors.amber
    "ISSUED", "FULFILLED", "CLOSED" -> PidgeyColors.green
    "CANCELLED", "REJECTED" -> PidgeyColors.red
    else -> PidgeyColors.violet
}

@Composable
internal fun SupplyStatusChip(status: String, onClick: (() -> Unit)?) {
    val color = supplyStatusColor(status)
    Surface(
        modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
        shape = RoundedCornerShape(50),
        color = color.copy(alpha = 0.15f),
        border = BorderStroke(1.dp, color.copy(alpha = 0.6f)),
    ) {
        Text(orderStatus(status), color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp))
    }
}

@Composable
internal fun DocumentPanel(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Surface(modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = SupplyPanel, border = BorderStroke(1.dp, PidgeyColors.stroke)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
    }
}

/** The search panel: one field that writes every edit to [query]. */
internal fun DocumentPanelContent(query: MutableState<String>): @Composable ColumnScope.() -> Unit = {
    OutlinedTextField(query.value, QueryChanged(query), Modifier.fillMaxWidth(), label = { Text("Szukaj: nazwa, numer, pozycja") }, singleLine = true)
}
