package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun SupplyCard(
    title: String,
    subtitle: String,
    content: @Composable RowScope.() -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(subtitle, style = MaterialTheme.typography.bodySmall)
            // Action row, aligned to the end of the card
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                content = content,
            )
        }
    }
}

/**
 * No else branch, so a new SupplySection value will not compile until it gets a title here.
 */
private fun SupplySection.title(): String = when (this) {
    SupplySection.ORDERS -> "Zamówienia"
    SupplySection.NEW_ORDER -> "Nowe zamówienie"
    SupplySection.WAREHOUSE -> "Magazyn"
    SupplySection.DELIVERIES -> "Dostawy"
    SupplySection.MOVEMENT -> "Ruch magazynowy"
    SupplySection.SCAN -> "Skaner materiałów"
}

/**
 * Statuses advance one step along a fixed chain, e.g. "ORDERED" gives "PARTIALLY_DELIVERED".
 * DELIVERED and unknown strings return null.
 */
fun nextOrderStatus(status: String): String? = when (status) {
    "DRAFT" -> "ORDERED"
    "ORDERED" -> "PARTIALLY_DELIVERED"
    "PARTIALLY_DELIVERED" -> "DELIVERED"
    else -> null
}

/**
 * DELAYED steps back to IN_TRANSIT, so a delayed delivery rejoins the chain. RECEIVED and any
 * unknown status return null, meaning there is no further step.
 */
fun nextDeliveryStatus(status: String): String? = when (status) {
    "PLANNED" -> "IN_TRANSIT"
    "IN_TRANSIT" -> "READY_FOR_PICKUP"
    "READY_FOR_PICKUP" -> "RECEIVED"
    "DELAYED" -> "IN_TRANSIT"
    else -> null
}
