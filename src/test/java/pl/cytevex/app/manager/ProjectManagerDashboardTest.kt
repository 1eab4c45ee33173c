package pl.cytevex.app.manager

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Test
import pl.cytevex.app.AppTest

/** The project manager's dashboard ranks the open tasks and opens a task's project. */
class ProjectManagerDashboardTest : AppTest() {
    @Test
    fun theOverdueTaskLeadsAndOpensItsProject() {
        launch()
        signIn("anna.wisniewska@budowa.example", "kierownik123")
        // t-4 is overdue, so it comes before the critical t-2; the completed t-3 is left out.
        waitFor("Przygotowanie podłoża pod posadzkę")
        val rows = compose.onAllNodes(hasText("Przygotowanie podłoża pod posadzkę") or hasText("Podłączenie rozdzielnicy RB-2"))
            .fetchSemanticsNodes().map { it.positionInRoot.y }
        assert(rows.size == 2 && rows[0] < rows[1]) { "overdue task first: $rows" }
        assert(!shown("Tynki maszynowe – klatka schodowa"))
        compose.onNodeWithText("Przygotowanie podłoża pod posadzkę").performScrollTo().performClick()
        compose.onNodeWithText("Otwórz projekt i zadania").performClick()
        waitFor("Hala magazynowa Logistyka Południe")
    }
}
