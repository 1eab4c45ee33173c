package pl.cytevex.app

import androidx.navigation.NavHostController

/** Opens a project by id — the crew chat's `onOpenProject` action. */
internal class OpenProjectAction(
    private val nav: NavHostController,
) : (String) -> Unit {
    override fun invoke(id: String) {
        // The id is concatenated as-is, so it must form a valid route segment.
        nav.navigate("project/" + id)
    }
}
