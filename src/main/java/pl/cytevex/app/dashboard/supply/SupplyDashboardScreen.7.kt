package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Warehouse
import androidx.compose.material.icons.filled.Waves
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val Cyan = Color(0xFF22D3E6)
internal val Light = Color(0xFF67E8F2)
internal val Muted = Color(0xFFA8BFCE)

// Material flow section: a scrollable row of stage cards with counts; each stage opens its list.
@Composable
internal fun Flow(
    state: SupplyDashboardUiState,
    onOpen: (String) -> Unit,
    onRetry: () -> Unit,
) {
    SurfaceCard {
        SectionTitle(Icons.Filled.Waves, "Przepływ materiałów")
        Text("Każdy etap otwiera odpowiednią listę", color = Muted, fontSize = 12.sp)
        // Only the movements and requirements errors appear here. Both panels can show at once,
        // and both call the same onRetry.
        state.sectionErrors["movements"]?.let { ErrorPanel(it, onRetry) }
        state.sectionErrors["requirements"]?.let { ErrorPanel(it, onRetry) }
        // Each Triple is label, count and route. The route string goes to onOpen unchanged when
        // its card is tapped.
        val steps =
            listOf(
                Triple(
                    "Moje zapotrzebowania",
                    state.requestedCount,
                    "supply/requirements",
                ),
                Triple("Zamówienia", state.orderedCount, "supply/orders?filter=active"),
                Triple("W drodze", state.inTransitCount, "supply/deliveries?filter=transit"),
                Triple("SKU na stanie", state.stockSkuCount, "supply/warehouse?filter=stock"),
                Triple("Wydania dziś", state.issuedTodayCount, "supply/movement?filter=today&type=ISSUE"),
            )
        val icons =
            listOf(
                Icons.Filled.Description,
                Icons.Filled.ShoppingCart,
                Icons.Filled.LocalShipping,
                Icons.Filled.Warehouse,
                Icons.Filled.Inventory2,
            )
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // icons is read by the same index as steps, so both lists must keep the same length
            // and order; a step without a matching icon throws IndexOutOfBoundsException.
            steps.forEachIndexed { index, step ->
                if (index > 0) {
                    // The arrow goes only between cards, never before the first. Its top padding
                    // moves it down toward the icon circle instead of the card's top edge.
                    Text(
                        "→",
                        color = Cyan,
                        fontSize = 18.sp,
                        modifier = Modifier.padding(top = 16.dp),
                    )
                }
                // Clipping before clickable keeps the press ripple inside the rounded corners.
                // Five fixed 100dp cards plus arrows can be wider than the screen, which is why
                // the row scrolls horizontally.
                Column(
                    Modifier
                        .width(100.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onOpen(step.third) }
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                ) {
                    Box(
                        Modifier
                            .size(48.dp)
                            .border(1.dp, Cyan, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) { Icon(icons[index], null, tint = Light, modifier = Modifier.size(26.dp)) }
                    // A null count shows a skeleton only while loading. Once loading ends it shows
                    // "—" plus "Brak danych". A count of 0 is real data and prints "0".
                    if (state.loading && step.second == null) {
                        Skeleton()
                    } else {
                        Text(
                            step.second?.toString() ?: "—",
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 18.sp,
                        )
                    }
                    if (!state.loading && step.second == null) Text("Brak danych", color = Muted, fontSize = 12.sp)
                    Text(
                        step.first,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                    )
                }
            }
        }
    }
}
