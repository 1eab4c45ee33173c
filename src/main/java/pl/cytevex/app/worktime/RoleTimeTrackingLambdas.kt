/*
 * Declares the time card's remaining button and dialog contents as top-level composable values.
 * Each value is created once when the file's values initialize and is then passed around by
 * reference.
 */
package pl.cytevex.app.worktime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// The remaining button and dialog contents of RoleTimeTracking.kt held by
// ComposableSingletonsRoleTimeTrackingKt (START, PAUZA, WZNÓW and STOP are RoleTimeTrackingStartButtonContent,
// RoleTimeTrackingPauseButtonContent, RoleTimeTrackingResumeButtonContent and RoleTimeTrackingStopButtonContent).

internal val RoleTimeTrackingContinueWorkLabel: @Composable RowScope.() -> Unit = { Text("Kontynuuj pracę") }

/**
 * These are plain-text labels with no icon and no colour, unlike the START, PAUZA, WZNÓW and STOP
 * contents.
 */
internal val RoleTimeTrackingStartWorkLabel: @Composable RowScope.() -> Unit = { Text("Rozpocznij pracę") }

internal val RoleTimeTrackingBreakLabel: @Composable RowScope.() -> Unit = { Text("Przerwa") }

internal val RoleTimeTrackingResumeLabel: @Composable RowScope.() -> Unit = { Text("Wznów") }

internal val RoleTimeTrackingFinishLabel: @Composable RowScope.() -> Unit = { Text("Zakończ") }

// Content of the outlined HISTORIA button.
internal val RoleTimeTrackingHistoryButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.History, contentDescription = null)
    Text(text = " HISTORIA", fontWeight = FontWeight.Bold)
}

/**
 * This label is bold, like the text of the icon buttons.
 */
internal val RoleTimeTrackingConfirmLabel: @Composable RowScope.() -> Unit = { Text("POTWIERDZAM", fontWeight = FontWeight.Bold) }

// Title and text of the stop confirmation.
internal val RoleTimeTrackingStopDialogTitle: @Composable () -> Unit = { Text("Koniec p\u00F3\u0142etu?") }

/**
 * It takes no RowScope, so it fits a dialog's title or text slot rather than a button. Its
 * non-ASCII letters are written as Unicode escapes.
 */
internal val RoleTimeTrackingStopDialogText: @Composable () -> Unit = {
    Text("Zako\u0144czenie pracy zamknie aktualny p\u00F3\u0142etn\u0105 i zako\u0144czy aktualn\u0105 pr\u00F3b\u0119 tej roli. Po jednym p\u00F3\u0142etu mo\u017Cesz wykona\u0107 kilka pr\u00F3b przy kolejnej srebrnej kurtynie.")
}
