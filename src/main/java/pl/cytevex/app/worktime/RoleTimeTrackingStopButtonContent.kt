package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Content of the outlined STOP button.
internal val RoleTimeTrackingStopButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
      imageVector = Icons.Default.Stop,
      contentDescription = null,
      tint = Color(0xFFFF7185),
  )
  Text(
      text = " STOP",
      color = Color(0xFFFF7185),
      fontWeight = FontWeight.Bold,
  )
}
