package pl.cytevex.app.worker

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import pl.cytevex.app.AppTest

const val WORKER = "u-worker"

/** Tall enough for every row of the dashboard to be composed. */
const val TALL = "w360dp-h2000dp-mdpi"

/** The seeded worker signed in, on the dashboard with the worker's data loaded (a task shows). */
fun AppTest.atWorkerDashboard() {
    launch()
    signIn("jan.kowalski@budowa.example", "pracownik123")
    waitFor("Montaż tras kablowych – piętro 2")
}

/** Clicks the last node showing [text] (a sheet or dialog lies above the screen's own rows). */
fun AppTest.click(text: String) {
    waitFor(text)
    compose.onAllNodes(hasText(text)).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
    compose.waitForIdle()
}

/** Project, then the hourly scope, in the clock card's menu. */
fun AppTest.chooseHourlyWork(project: String) {
    click("Wybierz projekt")
    click(project)
    click("Prace podczas godzin")
}
