/*
 * Renders the submit button's content as a label that switches on the submitting flag. While
 * submitting, an 18 dp white spinner and an 8 dp gap come before the sending text.
 */
package pl.cytevex.app

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object ReturnButtonContent {
    @Composable
    operator fun invoke(submitting: Boolean) {
        // The spinner and spacer go into the caller's layout, so they sit beside the text only
        // when the caller lays out its children in a row.
        if (submitting) { CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp); Spacer(Modifier.width(8.dp)) }
        Text(if (submitting) "WYSYŁANIE…" else "WYŚLIJ I ZWRÓĆ", fontWeight = FontWeight.Bold)
    }
}
