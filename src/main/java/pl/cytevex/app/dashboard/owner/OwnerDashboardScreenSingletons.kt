/*
 * Keeps two composable lambdas as single shared instances for the owner dashboard. The first draws
 * the white 11sp "Właściciel firmy" label with 10dp horizontal and 7dp vertical padding. The
 * second draws a notification bell icon tinted with OwnerGold.
 */
package pl.cytevex.app.dashboard.owner

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object OwnerDashboardScreenSingletons {
    val lambda_1: @Composable () -> Unit = {
        Text(
            "Właściciel firmy",
            Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
            color = Color.White,
            fontSize = 11.sp,
        )
    }

    val lambda_2: @Composable () -> Unit = {
        Icon(Icons.Default.NotificationsNone, "Powiadomienia", tint = OwnerGold)
    }

}
