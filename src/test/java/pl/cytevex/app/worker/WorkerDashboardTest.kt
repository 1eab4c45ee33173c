package pl.cytevex.app.worker

import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import pl.cytevex.app.AppTest

/** The worker's dashboard from the replacement's worker dashboard, tasks and projects. */
@Config(qualifiers = TALL)
class WorkerDashboardTest : AppTest() {
    @Test
    fun workerDashboard() {
        atWorkerDashboard()
        assertTrue(shown("START"))
        assertTrue(shown("Aktualny projekt"))
        assertTrue(shown("Osiedle Zielone Tarasy – budynek B"))
        assertTrue(shown("Hala magazynowa Logistyka Południe"))
    }
}
