package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material.icons.filled.PersonOutline
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val Bg = Color(0xFF041019)
private val Cyan = Color(0xFF22D3E6)
private val Muted = Color(0xFFA8BFCE)

// Top bar of the supply dashboard: menu, title, notification badge and profile buttons.
@Composable
private fun Header(
    unread: Int?,
    onMenu: () -> Unit,
    onNotifications: () -> Unit,
    onProfile: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF061722))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            SupplyIconButton(Icons.Default.Menu, "Menu", onMenu)
            // weight(1f) gives the title all the width left over, which pushes the bell and
            // profile buttons to the row's end. The explicit newline always splits the title over
            // two lines.
            Text(
                text = "Koordynator\nzaopatrzenia",
                modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 24.sp,
            )
            Box(contentAlignment = Alignment.TopStart) {
                SupplyIconButton(Icons.Default.NotificationsNone, "Powiadomienia", onNotifications)
                // The badge shows only for a positive count, so null, zero and negative values all
                // hide it instead of drawing an empty or "0" badge.
                if (unread != null && unread > 0) {
                    // The badge is aligned TopEnd inside the Box that wraps the bell button, so it
                    // overlaps the button's corner instead of taking space in the row.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(Cyan, CircleShape)
                            .padding(horizontal = 5.dp, vertical = 2.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The count is capped so the badge stays narrow: 99 shows "99", while 100
                        // or 150 shows "99+".
                        Text(
                            text = if (unread > 99) "99+" else unread.toString(),
                            color = Bg, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            Spacer(Modifier.width(4.dp))
            SupplyIconButton(Icons.Default.PersonOutline, "Profil użytkownika", onProfile)
        }
        Text(
            text = "Zarządzanie przepływem materiałów i magazynem",
            modifier = Modifier.padding(start = 4.dp, top = 6.dp),
            color = Muted, fontSize = 12.sp, lineHeight = 16.sp,
        )
    }
}
