// The run command's launcher (Robolectric is the app's host here): starts the API replacement,
// points the app's server and update-manifest settings at it, installs the device key-store
// stand-in, launches MainActivity, optionally signs in as a seeded user and clicks through labels, waits for
// the screen to settle and saves a PNG of it to target/screens/. Settings: -Dpidgey.launch.user,
// -Dpidgey.launch.password, -Dpidgey.launch.click (labels to click, comma-separated),
// -Dpidgey.launch.shot (file name).
package pl.cytevex.app.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.cytevex.app.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-mdpi")
class PidgeyLauncher {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        rule.waitUntil(20_000) { rule.onAllNodesWithTextPresent("ZALOGUJ SIĘ") || rule.onAllNodesWithTextPresent("Start") }
        val user = System.getProperty("pidgey.launch.user")
        if (user != null && rule.onAllNodesWithTextPresent("ZALOGUJ SIĘ")) {
            rule.onAllNodes(hasSetTextAction())[0].performTextInput(user)
            rule.onAllNodes(hasSetTextAction())[1].performTextInput(System.getProperty("pidgey.launch.password").orEmpty())
            rule.onNodeWithText("ZALOGUJ SIĘ").performClick()
            rule.waitUntil(30_000) { !rule.onAllNodesWithTextPresent("ZALOGUJ SIĘ") && !rule.onAllNodesWithTextPresent("LOGOWANIE...") }
        }
        System.getProperty("pidgey.launch.click")?.split(',')?.forEach { label ->
            rule.waitUntil(20_000) { rule.onAllNodesWithTextPresent(label) }
            rule.onAllNodes(androidx.compose.ui.test.hasText(label))[0].performClick()
            rule.waitForIdle()
        }
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        shoot(System.getProperty("pidgey.launch.shot") ?: "launch.png")
    }

    private fun shoot(name: String) {
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens", name).apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }

    companion object {
        private lateinit var api: ApiReplacement

        @JvmStatic @BeforeClass
        fun startHost() {
            api = ApiReplacement.startHost()
        }

        @JvmStatic @AfterClass
        fun stopHost() = api.stop()
    }
}

private fun androidx.compose.ui.test.junit4.AndroidComposeTestRule<*, *>.onAllNodesWithTextPresent(text: String) =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
