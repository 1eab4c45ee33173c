package pl.cytevex.app.foreman

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.time.Instant
import pl.cytevex.app.AppTest
import pl.cytevex.app.network.WorkSessionResponse

/** A job of the seeded foreman, run from MainActivity against the API replacement. */
abstract class ForemanAppTest : AppTest() {
    fun signInAsForeman() {
        launch()
        signIn("piotr.nowak@budowa.example", "brygadzista123")
        waitFor("Przydziel zadanie")
    }

    fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        val node = compose.onAllNodes(hasText(text, substring = substring))[0]
        // A node below the fold of a scrolling column is brought into view first.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    fun type(field: String, text: String) = compose.onAllNodes(hasSetTextAction() and hasText(field, substring = true))[0].performTextInput(text)

    /** A work session of [userId] that started [minutesAgo] and ran [seconds], still open when [status] says so. */
    fun session(userId: String, id: String, projectId: String, taskId: String?, minutesAgo: Long, seconds: Long, status: String, wage: Double = 0.0) {
        val started = Instant.now().minusSeconds(minutesAgo * 60)
        api.state.workSessions.getOrPut(userId) { mutableListOf() } += WorkSessionResponse(
            id, projectId, taskId, started.toString(), if (status == "FINISHED") started.plusSeconds(seconds).toString() else null,
            status, seconds, grossWage = wage,
        )
    }
}
