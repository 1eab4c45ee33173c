/*
 * Click handler for choosing a work scope: it always closes the scope menu, then either applies
 * the scope through onScope or, when the switch would drop entered report content, stores its id
 * in pendingScope and leaves onScope uncalled.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import pl.cytevex.app.data.ProjectWorkScope

internal class ScopeSelectAction(
    private val scope: ProjectWorkScope,
    private val scopeId: String?,
    private val note: String,
    private val problems: String,
    private val photos: List<String>,
    private val items: List<ReportMeasuredItem>,
    private val onScope: (String) -> Unit,
    private val scopeMenu: MutableState<Boolean>,
    private val pendingScope: MutableState<String?>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        scopeMenu.value = false
        // Picking the scope that is already current skips all content checks.
        if (scope.id != scopeId) {
            // Switching scope with report content already entered needs confirmation first.
            if (note.isNotBlank() ||
                problems.isNotBlank() ||
                photos.isNotEmpty()
            ) {
                pendingScope.value = scope.id
                return
            }
            // Example: blank note and problems, no photos, one item described "x" gives
            // pendingScope; all descriptions blank gives an immediate onScope.
            if (!items.any { it.description.isNotBlank() }) {
                onScope(scope.id)
            } else {
                pendingScope.value = scope.id
            }
        } else {
            onScope(scope.id)
            return
        }
    }
}
