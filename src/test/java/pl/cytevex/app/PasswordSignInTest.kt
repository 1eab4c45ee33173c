package pl.cytevex.app

import org.junit.Test

/** Sign in with password and land on the role's dashboard. */
class PasswordSignInTest : AppTest() {
    @Test
    fun theSeededWorkerReachesTheDashboard() {
        launch()
        signIn("jan.kowalski@budowa.example", "pracownik123")
        waitFor("Twoje zadania")
    }

    @Test
    fun aWrongPasswordShowsTheScreensError() {
        launch()
        signIn("jan.kowalski@budowa.example", "zle-haslo")
        waitFor("Nieprawidłowy e-mail, telefon lub hasło.")
    }
}
