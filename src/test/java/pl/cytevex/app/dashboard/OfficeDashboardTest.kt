package pl.cytevex.app.dashboard

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import org.junit.Test
import pl.cytevex.app.AppTest

/** The office coordinator's dashboard over office/dashboard. */
class OfficeDashboardTest : AppTest() {
    @Test
    fun officeDashboard() {
        launch()
        signIn("magdalena.lewandowska@budowa.example", "biuro123")
        waitFor("Dzień dobry, Magdalena!")
        waitFor("KPI efektywności")
        // Today's deadline of the seed (task t-1) is on the agenda.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Montaż tras kablowych – piętro 2 · Osiedle Zielone Tarasy – budynek B"))
    }
}
