package pl.cytevex.app.projects

/**
 * One project of the directory as the screens show it (see toListItem). Counts the directory does
 * not deliver stay null, so the cards show their placeholders.
 */
data class ProjectListItem(
    val id: String,
    val name: String,
    val code: String = "",
    val description: String? = null,
    val location: String? = null,
    val client: String? = null,
    val status: String? = null,
    val progress: Int? = null,
    val startDate: String? = null,
    val plannedEndDate: String? = null,
    val teamSize: Int? = null,
    val completedTasks: Int? = null,
    val totalTasks: Int? = null,
    val tags: List<String> = emptyList(),
    val logoAttachmentId: String? = null,
    val imageUrl: String? = null,
)
