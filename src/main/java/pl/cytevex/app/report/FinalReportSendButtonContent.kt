/*
 * Draws the send button's row content: a spinner or send icon, a gap and a label, all chosen by
 * the busy flag.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.FinalReportSendButtonContent(
    busy: Boolean,
) {
    // While busy, a white 20 dp spinner takes the place of the icon.
    if (busy) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
    } else {
        // The icon has no content description, since the label beside it names the action.
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.Send,
            contentDescription = null,
            modifier = Modifier.size(21.dp),
        )
    }
    // The 6 dp gap separates the icon or spinner from the label in both states.
    Spacer(modifier = Modifier.width(6.dp))
    // The label switches between its two fixed strings with the busy flag.
    Text(
        text = if (busy) "ZAPISYWANIE…" else "Zakończ i wyślij",
        fontSize = 12.sp,
        lineHeight = 15.sp,
    )
}
