package pl.cytevex.app.defect

import android.app.Application
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.core.app.ActivityOptionsCompat
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.cytevex.app.auth.data.SecureSessionPrefs
import pl.cytevex.app.network.NetworkModule
import pl.cytevex.app.stubs.ApiReplacement
import pl.cytevex.app.stubs.FakeAndroidKeyStore
import pl.cytevex.app.stubs.ReportArea

/** The repair report form of a defect task: refused without a description of the work, saved with its photos. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h780dp-mdpi")
class DefectRepairReportTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: ApiReplacement

    @Before fun start() {
        FakeAndroidKeyStore.install()
        server = ApiReplacement.start()
    }

    @After fun stop() = server.stop()

    private fun field(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun aRepairReportWithoutADescriptionOfTheWorkIsRefusedAndAFullOneIsSavedWithItsPhotos() {
        val context = RuntimeEnvironment.getApplication()
        val tokens = server.state.issueTokens("u-worker")
        SecureSessionPrefs.get(context).edit().putString("access_token", tokens.accessToken).putString("refresh_token", tokens.refreshToken).commit()
        val vm = DefectViewModel(NetworkModule.api(NetworkModule.authenticatedClient(context)), context)
        val photo = Uri.fromFile(File.createTempFile("repair", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        // The photo picker answers every launch with one photo.
        val picker = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = object : ActivityResultRegistry() {
                @Suppress("UNCHECKED_CAST")
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    dispatchResult(requestCode, listOf(photo) as O)
                }
            }
        }
        var sent = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides picker) {
                DefectRepairReportScreen("d-1", "t-6", null, onBack = {}, onSent = { sent = true }, vm = vm)
            }
        }
        field("Diagnoza", "Przerwany przewód w puszce")
        compose.onNodeWithText("Zdjęcia przed naprawą • DODAJ").performScrollTo().performClick()
        compose.onNodeWithText("Zdjęcia po naprawie • DODAJ").performScrollTo().performClick()
        compose.onNodeWithText("ZAPISZ RAPORT I PRZEKAŻ ODBIÓR").performScrollTo().assertIsNotEnabled()

        field("Wykonane prace", "Wymiana odcinka przewodu i puszki")
        compose.onNodeWithText("ZAPISZ RAPORT I PRZEKAŻ ODBIÓR").performScrollTo().performClick()
        // Reading the nodes lets the main looper run the ViewModel's resumptions.
        compose.waitUntil(20_000) { compose.waitForIdle(); sent }
        val report = server.state.defects.single().reports.single()
        assertEquals("PERMANENT", report.outcome)
        assertEquals(2, server.state.area { ReportArea() }.files.values.count { it.entityId == report.id })
    }
}
