package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Content of the WZNÓW (resume) button.
internal val RoleTimeTrackingResumeButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
      imageVector = Icons.Default.PlayArrow,
      contentDescription = null,
  )
  Text(
      text = " WZNÓW",
      fontWeight = FontWeight.Bold,
  )
}
