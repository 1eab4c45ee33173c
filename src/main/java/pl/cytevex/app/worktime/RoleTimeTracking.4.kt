package pl.cytevex.app.worktime

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun CompactTimeMetric(label: String, value: String, readable: Boolean = false) {
    // When readable is true, the label sits above the value in larger text. Otherwise both share
    // one compact row.
    if (readable) {
        Column(
            modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = .045f), RoundedCornerShape(8.dp)).padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(label, color = Color(0xFFABB8CD), fontSize = 10.sp)
            Text(value, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 13.sp)
        }
        // Return here so the compact row is not drawn as well.
        return
    }

    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = .045f), RoundedCornerShape(7.dp)).padding(horizontal = 7.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the label all leftover width, pushing the value to the right edge. With
        // maxLines = 1 the value stays on one line.
        Text(label, color = Color(0xFF8F9AB1), fontSize = 7.sp, modifier = Modifier.weight(1f))
        Text(value, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 8.sp, maxLines = 1)
    }
}

@Composable
private fun StopWorkConfirmation(busy: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // While busy, back presses and outside taps are ignored and both buttons are disabled, so the
    // dialog cannot close mid-operation.
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        title = { Text("Koniec p\u00F3\u0142etu?") },
        text = { Text("Zako\u0144czenie pracy zamknie aktualny p\u00F3\u0142etn\u0105 i zako\u0144czy aktualn\u0105 pr\u00F3b\u0119 tej roli. Po jednym p\u00F3\u0142etu mo\u017Cesz wykona\u0107 kilka pr\u00F3b przy kolejnej srebrnej kurtynie.") },
        confirmButton = {
            Button(
                onClick = onConfirm,
                enabled = !busy,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE9475F)),
            ) { Text("Zako\u0144cz") }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss, enabled = !busy) { Text("Wr\u00F3\u0107") } },
        containerColor = Color(0xFF111827),
        titleContentColor = Color.White,
        textContentColor = Color(0xFFB9C1D3),
    )
}
