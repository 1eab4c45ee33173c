package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Content of the outlined PAUZA button.
internal val RoleTimeTrackingPauseButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
      imageVector = Icons.Default.Pause,
      contentDescription = null,
      tint = Color(0xFFFFC45B),
  )
  Text(
      text = " PAUZA",
      color = Color(0xFFFFC45B),
      fontWeight = FontWeight.Bold,
  )
}
