/*
 * Draws a full-width outlined pill-shaped button inside a lazy list item. Its click runs
 * LogoutAction, which sets the caller-supplied logoutState to true. The purple color only tints
 * the border, and the label uses its own fixed color.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class LogoutButton(
    private val purple: Color,
    private val logoutState: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Render() {
        // Padding comes before heightIn, so the 50dp minimum applies inside the padding. It is
        // only a minimum, so the button can grow taller for larger text.
        val logoutButtonModifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 12.dp)
            .heightIn(min = 50.dp)
        val logoutBorder = BorderStroke(1.dp, purple)
        val logoutShape = CircleShape

        // A new LogoutAction is built on each recomposition, but each one writes to the same state
        // object.
        OutlinedButton(
            onClick = LogoutAction(logoutState),
            modifier = logoutButtonModifier,
            shape = logoutShape,
            border = logoutBorder,
        ) {
            Text(
                text = "Wyloguj",
                color = Color(0xFFB00020),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
