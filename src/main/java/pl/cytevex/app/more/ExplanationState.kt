/*
 * Remembers nullable explanation text across recreation, starting at null so no explanation is
 * shown.
 */
package pl.cytevex.app.more

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
internal fun ExplanationState() = rememberSaveable { mutableStateOf<String?>(null) }
