package pl.cytevex.app

import org.junit.Assert.assertFalse
import org.junit.Test

/** J02: the update check at start, against the replacement's manifest. */
class UpdateCheckTest : AppTest() {
    @Test
    fun theSameVersionEndsUpToDateAndANewerOneIsOffered() {
        api.state.update = api.state.update.copy(versionName = BuildConfig.VERSION_NAME, versionCode = BuildConfig.VERSION_CODE)
        launch()
        waitFor("Witaj ponownie!")
        assertFalse(shown("Dostępna aktualizacja"))
        closeActivity()

        api.state.update = api.state.update.copy(versionName = "3.1.0", versionCode = BuildConfig.VERSION_CODE + 1)
        launch()
        waitFor("Dostępna aktualizacja")
        waitFor("Wersja 3.1.0", substring = true)
    }
}
