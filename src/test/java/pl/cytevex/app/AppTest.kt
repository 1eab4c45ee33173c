package pl.cytevex.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.cytevex.app.stubs.ApiReplacement
import pl.cytevex.app.stubs.HostProcess

/**
 * A job run from MainActivity against the API replacement, as the app joins it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-mdpi")
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()
    var scenario: ActivityScenario<MainActivity>? = null
        private set

    fun launch(intent: Intent? = null) {
        scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
    }

    @Before fun freshInstall() = HostProcess.freshInstall(ApplicationProvider.getApplicationContext())

    @After fun closeActivity() {
        scenario?.close()
    }

    fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()

    fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(30_000) { shown(text, substring) }

    /**
     * Moves the main looper's clock: a dialog window (Dialog, bottom sheet) does not settle under
     * Robolectric without it (robolectric/robolectric#8460).
     */
    fun settled() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** [waitFor] across a dialog window. */
    fun settle(text: String, substring: Boolean = false) = compose.waitUntil(30_000) { settled(); shown(text, substring) }

    /** Waits until a lazy list lists a node that [matcher] finds, and scrolls it into view. */
    fun scrollToListed(matcher: SemanticsMatcher) =
        compose.waitUntil(30_000) { runCatching { compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(matcher) }.isSuccess }

    /** Answers the activity that the app started for a result (a picker, a document to create) with [file]. */
    fun answerStartedActivity(file: File) {
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).first()
        shadowOf(activity).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
    }

    fun signIn(identifier: String, password: String) {
        waitFor("ZALOGUJ SIĘ")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(identifier)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        compose.onNodeWithText("ZALOGUJ SIĘ").performClick()
    }

    companion object {
        lateinit var api: ApiReplacement

        @JvmStatic @BeforeClass fun startHost() {
            api = ApiReplacement.startHost()
        }

        @JvmStatic @AfterClass fun stopHost() = api.stop()
    }
}
