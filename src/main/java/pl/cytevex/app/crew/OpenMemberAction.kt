/*
 * Click callback that passes the person's id to the view model's openMember.
 */
package pl.cytevex.app.crew

internal class OpenMemberAction(
    private val model: CrewViewModel,
    private val person: CrewPersonUi,
) : () -> Unit {
    override fun invoke() = model.openMember(person.id)
}
