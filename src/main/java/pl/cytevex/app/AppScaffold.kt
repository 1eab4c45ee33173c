package pl.cytevex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.dashboard.supply.SupplyBottomNavigation
import pl.cytevex.app.more.PidgeyBottomNavigation
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.Role
import pl.cytevex.app.viewmodels.UiState

/**
 * A role's screens under its bottom bar: the supply bar for the supply coordinator, the main bar
 * (with the foreman's and the project manager's layouts) for everyone else. A tab opens its route
 * above the dashboard.
 */
@Composable
fun AppScaffold(nav: NavHostController, role: Role, content: @Composable (Modifier) -> Unit) {
    val route = nav.currentBackStackEntryAsState().value?.destination?.route
    val open: (String) -> Unit = { destination ->
        nav.navigate(destination) {
            popUpTo("dashboard")
            launchSingleTop = true
        }
    }
    Scaffold(
        containerColor = PidgeyColors.background,
        bottomBar = {
            if (role == Role.SUPPLY_COORDINATOR) SupplyBottomNavigation(route, open)
            else PidgeyBottomNavigation(route, foreman = role == Role.FOREMAN, projectManager = role == Role.PROJECT_MANAGER, onNavigate = open)
        },
    ) { padding ->
        content(Modifier.fillMaxSize().padding(padding))
    }
}

/**
 * A plain titled page, with a back arrow when showBack is set.
 */
@Composable
fun Page(title: String, nav: NavHostController, modifier: Modifier = Modifier, showBack: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier.fillMaxSize().background(PidgeyColors.background).windowInsetsPadding(WindowInsets.statusBars)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (showBack) {
                IconButton(onClick = { nav.popBackStack() }) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Wróć", tint = Color.White) }
            }
            Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 8.dp))
        }
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp), content = content)
    }
}

/**
 * The menu of a role without a More screen of its own: who is signed in, the unread count and
 * signing out.
 */
@Composable
fun DefaultRoleShell(state: UiState, vm: AppViewModel, modifier: Modifier) {
    val roleName = when (state.role) {
        Role.WORKER -> "Pracownik"
        Role.FOREMAN -> "Brygadzista"
        Role.PROJECT_MANAGER -> "Kierownik projektu"
        Role.OWNER -> "Właściciel"
        Role.SUPPLY_COORDINATOR -> "Koordynator zaopatrzenia"
        Role.OFFICE_COORDINATOR -> "Koordynator biura"
    }
    Column(modifier.background(PidgeyColors.background).padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Menu", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text(roleName, color = PidgeyColors.muted, fontSize = 16.sp)
        Text("Nieprzeczytane powiadomienia: ${state.notifications.count { !it.read }}", color = PidgeyColors.muted)
        state.feedback?.let { Text(it, color = PidgeyColors.amber) }
        Spacer(Modifier.height(8.dp))
        Button(onClick = { vm.logout() }, colors = ButtonDefaults.buttonColors(PidgeyColors.violet)) { Text("Wyloguj się") }
    }
}
