/*
 * Supplies a factory lambda that creates Compose state holding an empty string.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val pdfSnapshotInitializer: () -> MutableState<String> = { mutableStateOf("") }
