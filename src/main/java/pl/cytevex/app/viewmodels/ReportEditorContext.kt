/*
 * Immutable pair of a project and a nullable task, compared by value.
 */
package pl.cytevex.app.viewmodels

import pl.cytevex.app.data.Project
import pl.cytevex.app.data.WorkTask

data class ReportEditorContext(
    val project: Project,
    val task: WorkTask?,
)
