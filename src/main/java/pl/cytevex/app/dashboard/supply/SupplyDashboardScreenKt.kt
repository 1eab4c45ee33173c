package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One colour drives both the text and, at 9% alpha, the panel tint, so changing it shifts both
 * together.
 */
private val Red = Color(0xFFF06464)

// Error message on a light red background, with a retry button below it.
@Composable
private fun ErrorPanel(
    message: String,
    retry: () -> Unit,
) {
    // Background precedes padding in the chain, so the rounded tint also covers the 12dp inset
    // around the text and button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Red.copy(alpha = 0.09f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = message,
            color = Red,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
        // The panel keeps no state; every tap calls retry again.
        TextButton(
            onClick = retry,
            content = { Text("Спробувати ще напрацювати") },
        )
    }
}
