/*
 * Checks the projects directory from two roles. openProjects signs in, opens the projects tab and
 * waits for a known project's name, so the list has loaded before any job acts. The project
 * manager creates a project with a code, a name and a status and finds it on the lazy list and in
 * the stub state. A name made only of spaces leaves the create button disabled. The foreman gets
 * no create button at all. fill finds a text field by a substring of its label.
 */
package pl.cytevex.app.manager

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import pl.cytevex.app.AppTest

/** The projects directory; only PROJECTS_MANAGE may create, and a project needs its name. */
class ProjectsTest : AppTest() {
    private fun openProjects(email: String, password: String) {
        launch()
        signIn(email, password)
        waitFor("Projekty")
        // The tab's label matches several nodes, so the first one is clicked.
        compose.onAllNodes(hasText("Projekty"))[0].performClick()
        waitFor("Hala magazynowa Logistyka Południe")
    }

    /**
     * Substring match, because a field's label may carry more text than the given words.
     */
    private fun fill(label: String, value: String) =
        compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true))[0].performTextInput(value)

    @Test
    fun theManagerCreatesAProjectThatIsListed() {
        openProjects("anna.wisniewska@budowa.example", "kierownik123")
        compose.onNodeWithContentDescription("Nowy projekt").performClick()
        fill("Kod projektu", "BUD-2026-07")
        fill("Nazwa projektu", "Parking wielopoziomowy")
        // The project's status is chosen from its options before the form is sent.
        compose.onNodeWithText("Planowanie").performScrollTo().performClick()
        compose.onNodeWithText("Utwórz projekt").performScrollTo().performClick()
        // The list is lazy and sorted by name: the new project is scrolled to once it is listed.
        scrollToListed(hasText("Parking wielopoziomowy"))
        // The stub must record the project under its code, with u-pm, the signed-in manager, as
        // its manager.
        assert(api.state.projects.any { it.code == "BUD-2026-07" && it.managerId == "u-pm" })
    }

    @Test
    fun aProjectWithoutANameIsRefused() {
        openProjects("anna.wisniewska@budowa.example", "kierownik123")
        compose.onNodeWithContentDescription("Nowy projekt").performClick()
        fill("Kod projektu", "BUD-2026-08")
        // Three spaces count as no name at all.
        fill("Nazwa projektu", "   ")
        // The button is checked as disabled instead of clicked, so the form can never be sent.
        compose.onNodeWithText("Utwórz projekt").performScrollTo().assertIsNotEnabled()
    }

    @Test
    fun aForemanWithoutProjectsManageHasNoCreateButton() {
        openProjects("piotr.nowak@budowa.example", "brygadzista123")
        // An empty result means the button is absent from the tree, not merely disabled.
        assert(compose.onAllNodes(hasContentDescription("Nowy projekt")).fetchSemanticsNodes().isEmpty())
    }
}
