package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import java.time.Instant

// Small helpers that read and write the compose state used by the segment editor and its dialogs.

private fun segmentTimeDialogText(state: MutableState<String>): String = state.value
/**
 * Same name as the reader above; the extra argument makes this overload the writer. Assigning
 * value notifies Compose, so composables reading this state recompose.
 */
private fun segmentTimeDialogText(state: MutableState<String>, value: String) { state.value = value }
private fun segmentTimeDialogSecondText(state: MutableState<String>): String = state.value
private fun segmentTimeDialogSecondText(state: MutableState<String>, value: String) { state.value = value }
private fun segmentTimeDialogInstants(state: MutableState<List<Instant>>): List<Instant> = state.value
/**
 * Only assignment to value is observed, so the list is replaced as a whole rather than changed in
 * place.
 */
private fun segmentTimeDialogInstants(state: MutableState<List<Instant>>, value: List<Instant>) { state.value = value }

private fun segmentSplitDialogText(state: MutableState<String>, value: String) { state.value = value }
private fun segmentSplitDialogSecondText(state: MutableState<String>, value: String) { state.value = value }
private fun segmentSplitDialogInstants(state: MutableState<List<Instant>>, value: List<Instant>) { state.value = value }

/**
 * Null is stored as given, clearing the state.
 */
private fun reportWorkSegmentsEditorIndex(state: MutableState<Int?>, value: Int?) { state.value = value }
private fun reportWorkSegmentsEditorPair(state: MutableState<Pair<Int, Boolean>?>, value: Pair<Int, Boolean>?) { state.value = value }
private fun reportWorkSegmentsEditorSecondIndex(state: MutableState<Int?>, value: Int?) { state.value = value }
private fun reportWorkSegmentsEditorThirdIndex(state: MutableState<Int?>, value: Int?) { state.value = value }
private fun reportWorkSegmentsEditorText(state: MutableState<String>, value: String) { state.value = value }
