/*
 * Runs the chat against the API replacement as a worker and as a project manager. Each test saves
 * a session straight into preferences, opens the project conversation from the chat list, and acts
 * through the message field and the buttons found by content description. Results are checked both
 * on screen and in the server's stored messages. runFor advances the main looper's clock, so the
 * app's timers and polling actually fire.
 */
package pl.cytevex.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import android.os.Looper
import java.io.File
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.cytevex.app.auth.data.PreferencesSessionRepository
import pl.cytevex.app.auth.data.SessionRevoker
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.UserRole
import pl.cytevex.app.network.ChatMessageBody
import pl.cytevex.app.stubs.chat

/** Chat — the list, a conversation, sending text and photos, live updates. */
class ChatTest : AppTest() {
    private val conversation = "Osiedle Zielone Tarasy – budynek B"

    /**
     * JUnit runs this after the base class's fresh install, so every test starts with an empty
     * server conversation.
     */
    @Before fun clearChat() = synchronized(api.state) { api.state.chat.messages.clear() }

    private fun openConversationAs(userId: String, role: UserRole) {
        val tokens = api.state.issueTokens(userId)
        // The expiry comes from the issued tokens and is converted to epoch millis, which is the
        // form AuthSession takes.
        val session = AuthSession(userId, api.state.user(userId)!!.displayName, role, Instant.parse(tokens.expiresAt).toEpochMilli(), tokens.accessToken, tokens.refreshToken)
        runBlocking { PreferencesSessionRepository(RuntimeEnvironment.getApplication(), SessionRevoker()).save(session, remember = true) }
        launch()
        waitFor("Czat")
        // This takes the first of possibly several nodes that read Czat.
        compose.onAllNodes(hasText("Czat"))[0].performClick()
        waitFor(conversation)
        compose.onAllNodes(hasText(conversation))[0].performClick()
        // The send button appearing marks the conversation as open. The following second of app
        // time lets its first load finish.
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Wyślij")).fetchSemanticsNodes().isNotEmpty() }
        runFor(1_000)
    }

    /** Lets the app's clock run [millis] in 100 ms steps (real time passes too), or until [done]. */
    private fun runFor(millis: Long, done: () -> Boolean = { false }) {
        // The loop runs millis / 100 steps. For example, 5_000 gives 50 steps of 100 ms of app
        // time and about 1 s of real sleep.
        for (step in 0 until millis / 100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The short real sleep gives work on background threads time to finish between looper
            // steps.
            Thread.sleep(20)
        }
    }

    private fun type(text: String) = compose.onAllNodes(hasSetTextAction())[0].performTextInput(text)
    /**
     * onNode fails when more than one node matches, so each description used here must be unique
     * on screen.
     */
    private fun click(description: String) = compose.onNode(hasContentDescription(description)).performClick()
    /**
     * The list is copied under the lock, so later checks work on a snapshot that cannot change
     * underneath them.
     */
    private fun serverMessages() = synchronized(api.state) { api.state.chat.messages.toList() }

    @Test
    fun aMessageSentByOneUserReachesTheOtherThroughTheEventStream() {
        openConversationAs("u-worker", UserRole.WORKER)
        type("Trasy na piętrze 2 gotowe")
        click("Wyślij")
        waitFor("Wysłano", substring = true)
        assertEquals("u-worker", serverMessages().single().authorId)
        // The worker's activity is closed before the manager's saved session replaces the
        // worker's.
        closeActivity()

        openConversationAs("u-pm", UserRole.PROJECT_MANAGER)
        waitFor("Trasy na piętrze 2 gotowe")
        synchronized(api.state) {
            val chat = api.state.chat
            // The message is posted straight on the server, so only a push to the open screen can
            // bring it there.
            chat.post(api.state.user("u-worker")!!, chat.conversations.first { it.projectId == "p-1" }, ChatMessageBody("Proszę o odbiór", null, emptySet(), false, "r-2"))
        }
        // Within 5 s of the app's time: the 15 s poll cannot have brought it.
        runFor(5_000) { shown("Proszę o odbiór") }
        // runFor returns early once the text is shown, so this line proves the text appeared and
        // that the time did not simply run out.
        assertTrue(shown("Proszę o odbiór"))
    }

    @Test
    fun aPhotoAttachmentArrivesAndOpens() {
        openConversationAs("u-worker", UserRole.WORKER)
        val context = RuntimeEnvironment.getApplication()
        val photo = File(context.cacheDir, "chat-attachments/plac.jpg").apply { parentFile!!.mkdirs() }
        // A 40×30 bitmap is compressed as JPEG at quality 90, so the server must store it as
        // image/jpeg.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        click("Dodaj załącznik")
        compose.onNode(hasText("Zdjęcia")).performClick()
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        // Taking the picker off the queue means the next started activity found later is the
        // viewer.
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", picker.action to picker.type)
        // The picker is answered with a content URI from the app's FileProvider, as the picked
        // photo.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(context, "pl.cytevex.app.fileprovider", photo)))
        waitFor("Zdjęcie ·", substring = true)
        val stored = serverMessages().single().files.single()
        assertEquals("image/jpeg", stored.attachment.mimeType)

        compose.onNode(hasText("Zdjęcie ·", substring = true)).performClick()
        // Waits up to 5 s of app time for the viewer to start. peek leaves it queued for the next
        // line.
        runFor(5_000) { shadowOf(activity).peekNextStartedActivity() != null }
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "image/jpeg", viewer.action to viewer.type)
        // The bytes behind the viewer's URI must equal the bytes the server stored.
        assertArrayEquals(stored.bytes, context.contentResolver.openInputStream(viewer.data!!)!!.use { it.readBytes() })
    }

    @Test
    fun aFailedSendShowsRetryAndSucceedsOnRetry() {
        openConversationAs("u-worker", UserRole.WORKER)
        val serverConversation = synchronized(api.state) { api.state.chat.conversations.first { it.projectId == "p-1" } }
        type("Czy jest dostawa kabli?")
        // Making the conversation read-only on the server makes the next send fail.
        serverConversation.readOnly = true
        click("Wyślij")
        waitFor("Nie wysłano", substring = true)
        // The conversation is writable again before the retry, so the retry can succeed.
        serverConversation.readOnly = false
        compose.onNode(hasText("Czy jest dostawa kabli?")).performClick()
        compose.onNode(hasText("Ponów wysyłanie")).performClick()
        waitFor("Wysłano", substring = true)
        // single shows that the failed attempt stored nothing and the retry stored exactly one
        // message.
        assertEquals("Czy jest dostawa kabli?", serverMessages().single().body)
    }

    @Test
    fun olderMessagesLoadWithoutAJumpToTheNewest() {
        // Ninety messages are posted before the app opens. The test expects Wpis 1 to appear only
        // after the older messages are loaded.
        synchronized(api.state) {
            val chat = api.state.chat
            val worker = api.state.user("u-worker")!!
            val projectChat = chat.conversations.first { it.projectId == "p-1" }
            (1..90).forEach { chat.post(worker, projectChat, ChatMessageBody("Wpis $it", null, emptySet(), false, "wpis-$it")) }
        }
        openConversationAs("u-pm", UserRole.PROJECT_MANAGER)
        waitFor("Wpis 90")
        // The load button is scrolled into view before the click.
        scrollToListed(hasText("Wczytaj starsze wiadomości"))
        compose.onNode(hasText("Wczytaj starsze wiadomości")).performClick()
        waitFor("Wpis 1")
        // A second of app time lets any scroll to the newest message run, and Wpis 1 must still be
        // displayed after it.
        runFor(1_000)
        compose.onNode(hasText("Wpis 1")).assertIsDisplayed()
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        openConversationAs("u-worker", UserRole.WORKER)
        // A message of only spaces must count as empty.
        type("   ")
        click("Wyślij")
        runFor(500)
        // The empty-conversation text still shows and the server stored nothing.
        assertTrue(shown("Brak wiadomości. Napisz pierwszą."))
        assertTrue(serverMessages().isEmpty())
    }
}
