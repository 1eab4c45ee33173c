/*
 * Keys list items by project id, so lazy lists reject duplicate ids.
 */
package pl.cytevex.app.projects

internal object ProjectKeySelector : Function1<ProjectListItem, Any> {
    override fun invoke(it: ProjectListItem): Any {
        return it.id
    }
}
