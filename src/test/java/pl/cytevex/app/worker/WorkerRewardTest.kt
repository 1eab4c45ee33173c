package pl.cytevex.app.worker

import androidx.activity.compose.setContent
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import pl.cytevex.app.AppTest
import pl.cytevex.app.MainActivity
import pl.cytevex.app.dashboard.worker.WorkerRewardScreen

/**
 * A completed task's reward and the day's summary, for the seeded worker's completed task
 * t-3 (its reward waits for the approval of its final report). No screen of the first commit
 * opens "reward/{id}" yet, so the signed-in MainActivity shows the route's screen directly.
 */
@Config(qualifiers = TALL)
class WorkerRewardTest : AppTest() {
    @Test
    fun rewards() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        try {
            signIn("jan.kowalski@budowa.example", "pracownik123")
            waitFor("Montaż tras kablowych – piętro 2")
            scenario.onActivity { it.setContent { WorkerRewardScreen("tc-t-3", onBack = {}) } }
            waitFor("Tynki maszynowe – klatka schodowa")
            assertTrue(shown("400,00", substring = true))
            assertTrue(shown("Premia czeka na akceptację raportu"))
            click("Podsumowanie dnia")
            waitFor("Dzień ", substring = true)
            assertTrue(shown("Czas płatny"))
        } finally {
            scenario.close()
        }
    }
}
