/*
 * Models one crew member row, with status, hours and project left null until hours load.
 */
package pl.cytevex.app.crew

data class CrewPersonUi(
    val id: String,
    val displayName: String,
    val jobTitle: String?,
    val status: String? = null,
    val todaySeconds: Long? = null,
    val projectId: String? = null,
    val projectName: String? = null,
) {
    /**
     * Up to two uppercased first letters of the words, e.g. " jan  de kok" gives "JD"; a blank
     * name gives an empty string.
     */
    val initials: String
        get() = displayName.trim()
            .split(Regex("\\s+"))
            .mapNotNull { it.firstOrNull()?.uppercase() }
            .take(2)
            .joinToString("")

    val active: Boolean
        get() = status == "ACTIVE" || status == "PAUSED"
}
