package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val Cyan = Color(0xFF22D3E6)
internal val Muted = Color(0xFFA8BFCE)
private val Amber = Color(0xFFF3B45C)
private val Red = Color(0xFFF06464)

// Shows up to four current priorities; errors from the sections feeding the list are shown above it.
@Composable
internal fun Today(state: SupplyDashboardUiState, open: (String) -> Unit, retry: () -> Unit) {
    SurfaceCard {
        SectionTitle(Icons.Default.Star, "Najważniejsze dziś")
        TextButton(onClick = { open("orders") }, modifier = Modifier.align(Alignment.End)) { Text("Sprawdź →", color = Cyan) }
        // Only errors from the three sections that feed the list count here. distinct() shows a
        // message once even when several sections report the same one.
        val sourceErrors = state.sectionErrors.filterKeys { it in setOf("orders", "deliveries", "warehouse") }.values.distinct()
        sourceErrors.forEach { error -> ErrorPanel("Lista może być niepełna lub nieaktualna. $error", retry) }
        // Branch order matters. Skeletons appear only before any priorities arrive, so a reload
        // keeps showing the current list. An empty list with a source error must not read as "all
        // under control".
        if (state.loading && state.priorities.isEmpty()) repeat(3) { Skeleton(Modifier.fillMaxWidth()) }
        else if (sourceErrors.isNotEmpty() && state.priorities.isEmpty()) Text("Nie można wyświetlić bieżących spraw.", color = Muted, fontSize = 14.sp)
        else if (state.priorities.isEmpty()) Text("Wszystkie bieżące sprawy są pod kontrolą", color = Muted, fontSize = 14.sp, lineHeight = 20.sp)
        else state.priorities.take(4).forEach { priority ->
            val color = when (priority.kind) { "OVERDUE" -> Red; "LOW_STOCK" -> Amber; else -> Cyan }
            // Kinds other than OVERDUE and LOW_STOCK fall back to the cyan shipping style,
            // matching the colour choice above.
            val icon = when (priority.kind) { "OVERDUE" -> Icons.Default.Schedule; "LOW_STOCK" -> Icons.Default.Inventory2; else -> Icons.Default.LocalShipping }
            // Drawn before every row, the first included, so the list is separated from the header
            // and error panels.
            HorizontalDivider(color = Cyan.copy(alpha = .16f))
            // clip precedes clickable so the ripple follows the rounded corners. Padding follows
            // clickable so the padded area is tappable too.
            Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable { open(priority.route) }.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(44.dp).background(color.copy(alpha = .13f), RoundedCornerShape(12.dp)).border(1.dp, color.copy(alpha = .4f), RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) { Icon(icon, null, Modifier.size(26.dp), tint = color) }
                Column(Modifier.weight(1f).padding(horizontal = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(priority.title, fontWeight = FontWeight.Medium, fontSize = 15.sp, lineHeight = 20.sp)
                    Text(priority.subtitle, color = Muted, fontSize = 12.sp, lineHeight = 17.sp)
                    Text(priority.status, modifier = Modifier.background(color.copy(alpha = .12f), RoundedCornerShape(16.dp)).padding(horizontal = 9.dp, vertical = 3.dp), color = color, fontSize = 12.sp)
                    // A blank detail adds no empty line.
                    if (priority.detail.isNotBlank()) Text(priority.detail, color = Muted, fontSize = 12.sp)
                }
                Icon(Icons.Default.ChevronRight, null, Modifier.size(20.dp), tint = Color.White)
            }
        }
    }
}
