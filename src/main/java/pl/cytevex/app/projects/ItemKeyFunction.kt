/*
 * Turns a per-item key selector into a lookup by position. An index outside items throws.
 */
package pl.cytevex.app.projects

internal class ItemKeyFunction(
    private val key: Function1<ProjectListItem, Any?>,
    private val items: List<ProjectListItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key(item)
    }
}
