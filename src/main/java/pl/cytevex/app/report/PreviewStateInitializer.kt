/*
 * Supplies a factory lambda that creates Compose state holding false.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val previewStateInitializer: () -> MutableState<Boolean> = { mutableStateOf(false) }
