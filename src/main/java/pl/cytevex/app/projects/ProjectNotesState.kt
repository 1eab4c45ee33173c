package pl.cytevex.app.projects

/**
 * Notes list and the save of one new note. Loading starts true, so the empty-list text does not
 * show before the first refresh has answered.
 */
data class ProjectNotesState(
    val notes: List<ProjectFile> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
    val saving: Boolean = false,
    val saveError: String? = null,
    val saved: Boolean = false,
)
