/*
 * Builds lazy list keys for members, e.g. id 7 gives member-7.
 */
package pl.cytevex.app.crew

internal object MemberKeyFunction : (CrewPersonUi) -> Any {
    override fun invoke(it: CrewPersonUi) = "member-" + it.id
}
