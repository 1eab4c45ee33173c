package pl.cytevex.app.dashboard.foreman

import android.app.DatePickerDialog
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.time.LocalDate

/**
 * A date as "RRRR-MM-DD" picked in the system date dialog, which opens on the selected date or,
 * when there is none or it does not parse, on today; the cross clears it.
 */
@Composable
internal fun WorkflowDatePicker(selectedDate: String, onDateSelected: (String) -> Unit) {
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        OutlinedButton(
            modifier = Modifier.weight(1f),
            onClick = {
                val date = runCatching { LocalDate.parse(selectedDate) }.getOrDefault(LocalDate.now())
                DatePickerDialog(context, { _, year, month, day -> onDateSelected(LocalDate.of(year, month + 1, day).toString()) }, date.year, date.monthValue - 1, date.dayOfMonth).show()
            },
        ) {
            Icon(Icons.Filled.CalendarMonth, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text(selectedDate.ifBlank { "Wybierz datę" })
        }
        if (selectedDate.isNotBlank()) IconButton(onClick = { onDateSelected("") }) { Icon(Icons.Filled.Close, "Usuń termin") }
    }
}
