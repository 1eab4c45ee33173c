/*
 * Fills a lazy list with the rows of the More screen and picks the rows from the manager and
 * foreman flags. When invoked with a LazyListScope, it adds a header and a hero item first, then a
 * block for the user's role, then shared entries that end with logout. The mutable states passed
 * in are shared with the hero, teams and logout rows, which read or change them. Rows appear in
 * the order of the item calls.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Build
import androidx.compose.material.icons.outlined.FolderCopy
import androidx.compose.material.icons.outlined.Inventory
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Holds every value the rows need, so the builder can be passed wherever a lambda taking a
 * LazyListScope is expected.
 */
internal class MoreLazyContent(
    private val manager: Boolean,
    private val foreman: Boolean,
    private val secondary: Color,
    private val onNavigate: (String) -> Unit,
    private val purple: Color,
    private val unread: Boolean,
    private val palette: MorePalette,
    private val panel: Color,
    private val blue: Color,
    private val state: MoreUiState,
    private val onRefresh: () -> Unit,
    private val explanationState: MutableState<String?>,
    private val showProjectsState: MutableState<Boolean>,
    private val showTeamsState: MutableState<Boolean>,
    private val showHoursState: MutableState<Boolean>,
    private val logoutState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
  override fun invoke(listScope: LazyListScope) {
    listScope.item { MoreHeader(manager, secondary, onNavigate, purple, unread) }
    listScope.item { MoreHeroItem(palette, panel, purple, blue, manager, state, onRefresh, onNavigate, foreman, secondary, explanationState, showProjectsState, showTeamsState, showHoursState) }
    // Manager takes precedence over foreman: when manager is set, the foreman flag only goes to
    // the hero item, and the foreman block below is skipped.
    if (manager) {
      listScope.item { ManagerProjectsRow(onNavigate) }
      listScope.item { ManagerProjectTasksRow(state, onNavigate) }
      listScope.item { ManagerApprovalsRow(state, onNavigate) }
      listScope.item { ManagerTeamsRow(state, showTeamsState) }
      listScope.item { ManagerFinanceRow(onNavigate) }
      listScope.item {
        // The documents row is the only manager row built directly from Module, and it uses a
        // click handler object instead of a lambda.
        Module("Dokumenty projektów", "Wybierz projekt, aby przejść do plików", Icons.Outlined.FolderCopy, MoreDocumentsClick(onNavigate))
      }
    } else {
      // Non-managers, foremen included, see the finance entry first in this branch.
      listScope.item { Module("Finanse", "Twoje wynagrodzenie i rozliczenia", Icons.Outlined.AccountBalanceWallet) { onNavigate("finance") } }
      // The materials request, ranking and alerts rows appear only for users who are neither manager nor foreman.
      if (!foreman) { listScope.item { WorkerMaterialsRequestRow(onNavigate) } }
      if (!foreman) {
        listScope.item { Module("Moje narzędzia", "Narzędzia przypisane do Twojego konta.", Icons.Outlined.Build) { onNavigate("demand/tools") } }
        listScope.item { Module("Moje materiały", "Materiały wydane na Twój numer pracownika.", Icons.Outlined.Inventory) { onNavigate("demand/materials") } }
        listScope.item { Module("Zamówienia materiałów", "Twoje zgłoszenia zapotrzebowania.", Icons.Outlined.ShoppingCart) { onNavigate("demand/orders") } }
      }
      if (!foreman) { listScope.item { WorkerRankingRow(onNavigate) } }
      if (!foreman) { listScope.item { WorkerAlertsRow(onNavigate) } }
      // ReportsRow is added for both workers and foremen, and it receives the foreman flag.
      listScope.item { ReportsRow(foreman, onNavigate) }
    }
    // Matches the else branch with foreman set, so these rows follow ReportsRow for foremen only.
    if (foreman && !manager) {
      listScope.item { ForemanCrewRow(onNavigate) }
      listScope.item { ForemanTasksRow(onNavigate) }
      listScope.item { ForemanRankingRow(onNavigate) }
      listScope.item { ForemanAlertsRow(onNavigate) }
      listScope.item { ForemanChatRow(onNavigate) }
    }
    // Shown for every role (notifications, knowledge, settings), with LogoutRow (the logout entry)
    // always last.
    listScope.NotificationsItem(onNavigate)
    listScope.KnowledgeItem(onNavigate)
    listScope.SettingsItem(onNavigate)
    listScope.item { LogoutRow(purple, logoutState) }
  }
}
