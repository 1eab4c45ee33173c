package pl.cytevex.app.foreman

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import org.junit.Test

/** The foreman's dashboard shows his crew, its active workers and its tasks from the API. */
class ForemanDashboardTest : ForemanAppTest() {
    @Test
    fun foremanDashboard() {
        session("u-worker", "s-dash", "p-1", "t-1", 30, 1800, "ACTIVE")
        signInAsForeman()
        waitFor("Brygada Elektryczna A")
        waitFor("1 w pracy")
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Otwórz ekipę"))
        waitFor("Jan Kowalski")
    }
}
