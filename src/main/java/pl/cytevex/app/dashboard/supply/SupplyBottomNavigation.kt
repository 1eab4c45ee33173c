/*
 * Draws the five-slot bottom bar for the supply area. The slot paths, labels and icons sit in
 * three parallel lists matched by index, so the lists must keep the same length and order. Each
 * slot passes its path to onNavigate when tapped. It works out from the current route whether to
 * show as selected. The third slot is drawn as a larger filled circle and always uses the accent
 * colour, whatever the route.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Warehouse
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SupplyBottomNavigation(
    route: String?,
    onNavigate: (String) -> Unit
) {
    val accent = Cyan
    // Index i picks the path, labels[i] and icons[i] together, so reordering one list without the
    // others pairs a path with the wrong label or icon.
    val items = listOf("dashboard", "supply/orders", "supply/new-order", "supply/warehouse", "more")
    val labels = listOf("Przegląd", "Zamówienia", "Nowe", "Magazyn", "Menu")
    val icons = listOf(
        Icons.Default.Home,
        Icons.Default.Description,
        Icons.Default.Add,
        Icons.Default.Warehouse,
        Icons.Default.MoreHoriz,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF061722))
            .navigationBarsPadding()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null route selects nothing, because each comparison and each safe-call startsWith
        // check then yields false.
        items.forEachIndexed { i, path ->
            val selected = when (i) {
                0 -> route == "dashboard"
                // The "supply/order" prefix also covers nested routes, so "supply/orders/42" still
                // lights this slot.
                1 -> route == path || route?.startsWith("supply/order") == true
                2 -> false // highlighted by button style
                // Routes starting with "supply/stock" also light the warehouse slot.
                3 -> route == path || route?.startsWith("supply/warehouse") == true || route?.startsWith("supply/stock") == true
                4 -> route == path
                else -> false
            }
            // weight(1f) splits the row width equally across the five slots, and a tap navigates
            // even when the slot is already selected.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 64.dp)
                    .clickable { onNavigate(path) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only index 2 gets the 48dp filled circle with an accent border; the other slots
                // use a plain 36dp box.
                Box(
                    modifier = Modifier
                        .size(if (i == 2) 48.dp else 36.dp)
                        .then(
                            if (i == 2) Modifier
                                .background(Color(0xFF08758A), CircleShape)
                                .border(1.dp, accent, CircleShape)
                            else Modifier,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        icons[i],
                        contentDescription = labels[i],
                        tint = if (selected || i == 2) accent else Color(0xFF8DA6BB),
                        modifier = Modifier.size(if (i == 2) 34.dp else 27.dp),
                    )
                }
                // The label follows the same colour rule as the icon tint, so selected slots and
                // slot 2 use the accent and all others use Muted.
                Text(labels[i], color = if (selected || i == 2) accent else Muted, fontSize = 12.sp)
            }
        }
    }
}
