/*
 * Bound to one Project item; invoking writes its id into the shared project state, replacing any
 * earlier choice.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import pl.cytevex.app.data.Project

internal class SelectProjectAction(
    private val item: Project,
    private val projectDelegate: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        projectDelegate.value = item.id
    }

}
