/*
 * Draws the supply coordinator's dashboard from SupplyDashboardViewModel's state, and also a
 * legacy screen that reads the same view model but shows only warehouse stock and purchase orders.
 * SupplyDashboardScreen collects the state and passes it, together with every navigation callback,
 * to SupplyDashboardScreenContent. That class lays the sections out in a fixed order inside a
 * vertically scrolling column. The state-driven sections all read the same SupplyDashboardUiState
 * snapshot and report taps only through callbacks, mostly as route strings passed to onOpen. Retry
 * buttons call the view model's load, while pull-to-refresh and each ON_RESUME call refresh.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material.icons.filled.PersonOutline
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warehouse
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material.icons.filled.Waves
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import pl.cytevex.app.R
import pl.cytevex.app.worktime.RolePersonalSummary
import pl.cytevex.app.worktime.RoleTimeTrackingViewModel

// The supply dashboard's palette.
private val Bg = Color(0xFF041019)
private val Panel = Color(0xFF08222E)
/**
 * Cyan and Muted are internal rather than private, so other files in the module can use them; the
 * rest of the palette stays private to this file.
 */
internal val Cyan = Color(0xFF22D3E6)
private val Light = Color(0xFF67E8F2)
internal val Muted = Color(0xFFA8BFCE)
private val Amber = Color(0xFFF3B45C)
private val Red = Color(0xFFF06464)
private val Navy = Color(0xFF071020)

/**
 * SUPPLY dashboard: header with notifications and profile, and pull-to-refresh content below it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupplyDashboardScreen(
    modifier: Modifier = Modifier,
    viewModel: SupplyDashboardViewModel,
    timeTrackingViewModel: RoleTimeTrackingViewModel,
    onProjects: () -> Unit,
    onFinance: () -> Unit,
    onWorkHistory: () -> Unit,
    onMenu: () -> Unit,
    onNotifications: () -> Unit,
    onProfile: () -> Unit,
    onOrders: () -> Unit,
    onDeliveries: () -> Unit,
    onWarehouse: () -> Unit,
    onNewOrder: () -> Unit,
    onReceiveDelivery: () -> Unit,
    onIssueMaterial: () -> Unit,
    onScanCode: () -> Unit,
    onOpen: (String) -> Unit,
) {
    // The State holder itself is kept because SupplyDashboardScreenContent takes it and reads
    // state.value in its own body, while the delegated value below serves the header and
    // pull-to-refresh.
    val uiState = viewModel.state.collectAsState()
    val state by uiState
    // Remembered at screen level and handed to the content object, which is constructed anew on
    // each recomposition of this function.
    val scroll = rememberScrollState()

    // Ponowne pobranie danych przy każdym wznowieniu ekranu (ON_RESUME).
    val lifecycle = androidx.lifecycle.compose.LocalLifecycleOwner.current.lifecycle
    // Keyed on both lifecycle and viewModel, so a change to either removes the old observer in
    // onDispose and registers a new one. Adding an observer to a lifecycle that is already resumed
    // delivers ON_RESUME at once, so refresh also runs when the screen first appears, not only
    // after returning to it.
    androidx.compose.runtime.DisposableEffect(lifecycle, viewModel) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) viewModel.refresh()
        }
        lifecycle.addObserver(observer)
        // Without this removal, the observer would keep calling refresh on the view model after
        // the screen leaves composition.
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Sets the default colour for every Text and Icon below that doesn't pass a colour of its own.
    CompositionLocalProvider(LocalContentColor provides Color(0xFFEEF6FC)) {
        Column(
            modifier = modifier.fillMaxSize().background(Bg),
        ) {
            // The header sits outside the pull-to-refresh box, so it stays fixed above the
            // scrolling, refreshable area.
            Header(
                unread = state.unreadCount,
                onMenu = onMenu,
                onNotifications = onNotifications,
                onProfile = onProfile,
            )
            // Pull-to-refresh dashboardu Supply.
            androidx.compose.material3.pulltorefresh.PullToRefreshBox(
                isRefreshing = state.loading,
                onRefresh = { viewModel.refresh() },
                modifier = Modifier.weight(1f),
            ) {
                // The content object is built and invoked at once with the box's scope. Because
                // isRefreshing follows state.loading, the indicator shows whenever state.loading
                // is true, whichever call started the load, not only after a pull.
                SupplyDashboardScreenContent(
                    scroll = scroll,
                    timeTrackingViewModel = timeTrackingViewModel,
                    onProjects = onProjects,
                    onFinance = onFinance,
                    onWorkHistory = onWorkHistory,
                    onOrders = onOrders,
                    onOpen = onOpen,
                    onNewOrder = onNewOrder,
                    onReceiveDelivery = onReceiveDelivery,
                    onScanCode = onScanCode,
                    onIssueMaterial = onIssueMaterial,
                    viewModel = viewModel,
                    state = uiState,
                )(this)
            }
        }
    }
}

// Top bar of the supply dashboard: menu, title, notification badge and profile buttons.
@Composable
private fun Header(
    unread: Int?,
    onMenu: () -> Unit,
    onNotifications: () -> Unit,
    onProfile: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF061722))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            SupplyIconButton(Icons.Default.Menu, "Menu", onMenu)
            // weight(1f) gives the title all the width the buttons leave free, which pushes the
            // bell and profile buttons to the right edge.
            Text(
                text = "Koordynator\nzaopatrzenia",
                modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 24.sp,
            )
            Box(contentAlignment = Alignment.TopStart) {
                SupplyIconButton(Icons.Default.NotificationsNone, "Powiadomienia", onNotifications)
                // The badge appears only for a known, positive count; a null count and a count of
                // zero both hide it.
                if (unread != null && unread > 0) {
                    // Aligned TopEnd inside the bell's box, so the badge overlaps the button's
                    // top-right corner.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(Cyan, CircleShape)
                            .padding(horizontal = 5.dp, vertical = 2.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Large counts are capped. For example, 150 shows "99+" while 99 shows
                        // "99".
                        Text(
                            text = if (unread > 99) "99+" else unread.toString(),
                            color = Bg, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            Spacer(Modifier.width(4.dp))
            SupplyIconButton(Icons.Default.PersonOutline, "Profil użytkownika", onProfile)
        }
        Text(
            text = "Zarządzanie przepływem materiałów i magazynem",
            modifier = Modifier.padding(start = 4.dp, top = 6.dp),
            color = Muted, fontSize = 12.sp, lineHeight = 16.sp,
        )
    }
}

/**
 * The greeting card's height comes from the text column, because both images and the gradient only
 * match the parent's size. The warehouse picture is cropped to fill the card, and the horizontal
 * gradient darkens its left side under the text. A blank name, empty or spaces only, gives the
 * greeting without a name.
 */
@Composable
internal fun Hero(name: String) {
    Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))) { Image(painterResource(R.drawable.pidgey_supply_warehouse), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop); Box(Modifier.matchParentSize().background(Brush.horizontalGradient(listOf(Bg.copy(.97f), Bg.copy(.68f), Bg.copy(.18f))))); Column(Modifier.padding(16.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) { Text(if (name.isBlank()) "Cześć!" else "Cześć, $name!", fontSize = 27.sp, fontWeight = FontWeight.Bold, lineHeight = 32.sp); Text("Sprawny przepływ materiałów\nto siła projektów.", fontSize = 16.sp, color = Color(0xFFD7EAF5), lineHeight = 22.sp); Image(painterResource(R.drawable.pidgey_login_logo_v25), contentDescription = "PIDGEY", modifier = Modifier.align(Alignment.End).size(58.dp).clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Fit); Text("Dobrze zorganizowane zaopatrzenie to mniej przestojów i większa efektywność.", fontSize = 14.sp, color = Color(0xFFC8F4F8), lineHeight = 20.sp, modifier = Modifier.widthIn(max = 290.dp).background(Panel.copy(.82f), RoundedCornerShape(16.dp)).border(1.dp, Cyan.copy(.70f), RoundedCornerShape(16.dp)).padding(13.dp)) } } }

/**
 * Each of the four tiles opens a filtered list route through open. A null count shows a dash
 * rather than zero, so a missing value isn't read as "none".
 */
@Composable
private fun Metrics(state: SupplyDashboardUiState, onOrders: () -> Unit, open: (String) -> Unit) {
    // Tile colours mark urgency: cyan for routine counts, amber for low stock and red for overdue
    // orders.
    AdaptiveTiles(listOf(
        Tile(Icons.Default.AssignmentTurnedIn, "Do zatwierdzenia", state.pendingApprovalCount, "Zgodnie z uprawnieniami", Cyan, { open("supply/orders?filter=approval") }),
        Tile(Icons.Default.LocalShipping, "Dostawy dziś", state.todayDeliveryCount, "Na dziś", Cyan, { open("supply/deliveries?filter=today") }),
        Tile(Icons.Default.WarningAmber, "Niski stan", state.lowStockCount, "Poniżej minimum", Amber, { open("supply/warehouse?filter=low") }),
        Tile(Icons.Default.Schedule, "Przeterminowane", state.overdueOrderCount, "Wymaga działań", Red, { open("supply/orders?filter=overdue") })
    )) { tile, modifier ->
        SurfaceCard(modifier.clickable(onClick = tile.action)) {
            Icon(tile.icon, null, Modifier.size(20.dp), tile.color)
            Spacer(Modifier.height(8.dp))
            Text(tile.value?.toString() ?: "–", style = MaterialTheme.typography.headlineSmall)
            Text(tile.title, style = MaterialTheme.typography.bodyMedium)
            Text(tile.subtitle, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * The quick-action tiles carry no count and an empty subtitle. Each card has a fixed 86dp height
 * and a title of at most two lines with an ellipsis, so all four line up even when a title wraps.
 */
@Composable
private fun Actions(onNew: () -> Unit, onReceive: () -> Unit, onScan: () -> Unit, onIssue: () -> Unit) = AdaptiveTiles(listOf(Tile(Icons.Default.AddCircleOutline, "Dodaj nowe\nzaopatrzenie", null, "", Cyan, onNew), Tile(Icons.Default.LocalShipping, "Przyjmij\ndostawę", null, "", Cyan, onReceive), Tile(Icons.Default.QrCodeScanner, "Skanuj\nkod QR", null, "", Cyan, onScan), Tile(Icons.Default.Inventory2, "Wydanie\nmateriału", null, "", Cyan, onIssue))) { tile, modifier ->
    SurfaceCard(modifier.fillMaxWidth().height(86.dp).clickable { tile.action() }, horizontalAlignment = Alignment.CenterHorizontally) { Icon(tile.icon, null, Modifier.size(20.dp), tile.color); Spacer(Modifier.height(8.dp)); Text(tile.title, style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 18.sp), textAlign = TextAlign.Center, maxLines = 2, overflow = TextOverflow.Ellipsis) }
}

/** Lays the dashboard tiles out in rows whose column count adapts to the available width. */
@Composable
private fun <T> AdaptiveTiles(
    items: List<T>,
    content: @Composable (T, Modifier) -> Unit,
) {
    BoxWithConstraints {
        // Divide by the font scale so that larger fonts give fewer columns.
        val effectiveWidth = maxWidth.value / LocalDensity.current.fontScale
        // Example: on a 360dp-wide screen, font scale 1.0 gives 360 and two columns, while font
        // scale 1.3 gives about 277 and one column. A 700dp width at scale 1.0 gives four columns.
        val cols = when {
            effectiveWidth >= 650f -> 4
            effectiveWidth >= 280f -> 2
            else                   -> 1
        }
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // chunked splits the items into rows of cols items. Four items fill every row for 1, 2
            // or 4 columns. A count not divisible by cols would end with a shorter row whose tiles
            // share the full width through weight.
            items.chunked(cols).forEach { rowItems ->
                Row(
                    Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Every item gets weight(1f) and fillMaxHeight. Combined with the row's
                    // IntrinsicSize.Min height, this makes all tiles in a row as tall as the
                    // tallest one.
                    rowItems.forEach { item ->
                        content(item, Modifier.weight(1f).fillMaxHeight())
                    }
                }
            }
        }
    }
}

// Shows up to four current priorities; errors from the sections feeding the list are shown above it.
@Composable
internal fun Today(state: SupplyDashboardUiState, open: (String) -> Unit, retry: () -> Unit) {
    SurfaceCard {
        SectionTitle(Icons.Default.Star, "Najważniejsze dziś")
        TextButton(onClick = TodayAttentionAction(open), modifier = Modifier.align(Alignment.End)) { Text("Sprawdź →", color = Cyan) }
        // Only errors from the orders, deliveries and warehouse sections are repeated here.
        // distinct drops identical messages, so two sections failing with the same text give a
        // single panel.
        val sourceErrors = state.sectionErrors.filterKeys { it in setOf("orders", "deliveries", "warehouse") }.values.distinct()
        sourceErrors.forEach { error -> ErrorPanel("Lista może być niepełna lub nieaktualna. $error", retry) }
        // The cases are checked in order. Loading with no priorities shows three placeholders, and
        // an error with no priorities shows the "cannot display" text. No priorities otherwise
        // shows the all-clear text. Any priorities are listed even while error panels show above
        // them. For example, six priorities show only the first four.
        if (state.loading && state.priorities.isEmpty()) repeat(3) { Skeleton(Modifier.fillMaxWidth()) }
        else if (sourceErrors.isNotEmpty() && state.priorities.isEmpty()) Text("Nie można wyświetlić bieżących spraw.", color = Muted, fontSize = 14.sp)
        else if (state.priorities.isEmpty()) Text("Wszystkie bieżące sprawy są pod kontrolą", color = Muted, fontSize = 14.sp, lineHeight = 20.sp)
        else state.priorities.take(4).forEach { priority ->
            val color = when (priority.kind) { "OVERDUE" -> Red; "LOW_STOCK" -> Amber; else -> Cyan }
            val icon = when (priority.kind) { "OVERDUE" -> Icons.Default.Schedule; "LOW_STOCK" -> Icons.Default.Inventory2; else -> Icons.Default.LocalShipping }
            // A divider comes before every row, including the first, which separates the list from
            // the text above it.
            HorizontalDivider(color = Cyan.copy(alpha = .16f))
            // clip comes before clickable, so the ripple keeps the rounded corners. The padding
            // comes after clickable, so the padded area stays tappable.
            Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = TodayItemAction(open, priority)).padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(44.dp).background(color.copy(alpha = .13f), RoundedCornerShape(12.dp)).border(1.dp, color.copy(alpha = .4f), RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) { Icon(icon, null, Modifier.size(26.dp), tint = color) }
                Column(Modifier.weight(1f).padding(horizontal = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(priority.title, fontWeight = FontWeight.Medium, fontSize = 15.sp, lineHeight = 20.sp)
                    Text(priority.subtitle, color = Muted, fontSize = 12.sp, lineHeight = 17.sp)
                    Text(priority.status, modifier = Modifier.background(color.copy(alpha = .12f), RoundedCornerShape(16.dp)).padding(horizontal = 9.dp, vertical = 3.dp), color = color, fontSize = 12.sp)
                    // A blank detail gets no line at all, so rows without detail stay shorter.
                    if (priority.detail.isNotBlank()) Text(priority.detail, color = Muted, fontSize = 12.sp)
                }
                Icon(Icons.Default.ChevronRight, null, Modifier.size(20.dp), tint = Color.White)
            }
        }
    }
}

// Material flow section: a scrollable row of stage cards with counts; each stage opens its list.
@Composable
internal fun Flow(
    state: SupplyDashboardUiState,
    onOpen: (String) -> Unit,
    onRetry: () -> Unit,
) {
    SurfaceCard {
        SectionTitle(Icons.Filled.Waves, "Przepływ materiałów")
        Text("Każdy etap otwiera odpowiednią listę", color = Muted, fontSize = 12.sp)
        // Movement and requirement errors each get their own panel, and both can show at once.
        state.sectionErrors["movements"]?.let { ErrorPanel(it, onRetry) }
        state.sectionErrors["requirements"]?.let { ErrorPanel(it, onRetry) }
        // Each Triple holds a label, a count and a route. icons is indexed in parallel, so steps
        // and icons must keep the same length and order, or icons[index] throws.
        val steps =
            listOf(
                Triple(
                    "Moje zapotrzebowania",
                    state.requestedCount,
                    "supply/requirements",
                ),
                Triple("Zamówienia", state.orderedCount, "supply/orders?filter=active"),
                Triple("W drodze", state.inTransitCount, "supply/deliveries?filter=transit"),
                Triple("SKU na stanie", state.stockSkuCount, "supply/warehouse?filter=stock"),
                Triple("Wydania dziś", state.issuedTodayCount, "supply/movement?filter=today&type=ISSUE"),
            )
        val icons =
            listOf(
                Icons.Filled.Description,
                Icons.Filled.ShoppingCart,
                Icons.Filled.LocalShipping,
                Icons.Filled.Warehouse,
                Icons.Filled.Inventory2,
            )
        // Five 100dp cards plus the arrows are wider than most phones, so the row scrolls
        // horizontally with its own remembered scroll state.
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Arrows go only between cards, so five steps give four arrows.
            steps.forEachIndexed { index, step ->
                if (index > 0) {
                    Text(
                        "→",
                        color = Cyan,
                        fontSize = 18.sp,
                        modifier = Modifier.padding(top = 16.dp),
                    )
                }
                Column(
                    Modifier
                        .width(100.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onOpen(step.third) }
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                ) {
                    Box(
                        Modifier
                            .size(48.dp)
                            .border(1.dp, Cyan, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) { Icon(icons[index], null, tint = Light, modifier = Modifier.size(26.dp)) }
                    // A null count shows a placeholder while loading. Once loading ends, it shows
                    // a dash plus the "no data" note. A count that is already known stays visible
                    // during a reload.
                    if (state.loading && step.second == null) {
                        Skeleton()
                    } else {
                        Text(
                            step.second?.toString() ?: "—",
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 18.sp,
                        )
                    }
                    if (!state.loading && step.second == null) Text("Brak danych", color = Muted, fontSize = 12.sp)
                    Text(
                        step.first,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                    )
                }
            }
        }
    }
}

/**
 * The older supply dashboard (warehouse stock and purchase orders only), kept under a name of its
 * own beside [SupplyDashboardScreen].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupplyDashboardLegacyScreen(
    onOpenApiSettings: () -> Unit,
    openWarehouseList: () -> Unit,
    openPurchaseOrders: () -> Unit,
    openPurchaseOrder: (String) -> Unit,
    viewModel: SupplyDashboardViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // LaunchedEffect(Unit) runs load once when the screen enters composition, not on later
    // recompositions. Pull-to-refresh calls load with isRefresh = true, and its indicator follows
    // state.refreshing rather than state.loading.
    LaunchedEffect(Unit) { viewModel.load() }
    Box(Modifier.fillMaxSize().background(Navy)) {
        PullToRefreshBox(
            isRefreshing = state.refreshing,
            onRefresh = { viewModel.load(isRefresh = true) },
            modifier = Modifier.fillMaxSize()
        ) {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                item { Header(onOpenApiSettings) }
                when {
                    // The branch order matters. The skeleton shows only on a first load with
                    // nothing to show and no error. Any error replaces both sections with one
                    // panel, even when content was loaded earlier.
                    state.loading && !state.hasAnyContent && state.error == null -> item { InitialSkeleton() }
                    state.error != null -> item { ErrorPanel(state.error!!, viewModel::load) }
                    else -> {
                        // Warehouse expects a route callback; this wrapper drops the route and
                        // always opens the warehouse list.
                        item { Warehouse(state, { openWarehouseList() }, viewModel::load) }
                        item { PurchaseOrders(state, openPurchaseOrders, openPurchaseOrder, viewModel::load) }
                    }
                }
            }
        }
    }
}

/**
 * This stock count card is used by both screens. The count shows a placeholder only while loading
 * with no value; otherwise it shows the number or a dash. The section's own error appears below
 * the description, above the button.
 */
@Composable
internal fun Warehouse(state: SupplyDashboardUiState, open: (String) -> Unit, retry: () -> Unit) {
    SurfaceCard {
        SectionTitle(Icons.Default.Inventory2, "Stany magazynowe")
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                if (state.loading && state.stockSkuCount == null) Skeleton() else Text(state.stockSkuCount?.toString() ?: "—", fontSize = 36.sp, fontWeight = FontWeight.Bold)
                Text("SKU na stanie", color = Muted, fontSize = 15.sp)
            }
            Icon(Icons.Default.Warehouse, contentDescription = null, Modifier.size(70.dp), tint = Cyan.copy(alpha = .5f))
        }
        Text("Unikalne SKU z dodatnim stanem fizycznym w dostępnych magazynach.", color = Muted, fontSize = 12.sp, lineHeight = 17.sp)
        state.sectionErrors["warehouse"]?.let { ErrorPanel(it, retry) }
        OutlinedButton(onClick = WarehouseStockAction(open), modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), border = BorderStroke(1.dp, Cyan)) { Text("Zobacz magazyny", color = Cyan, fontWeight = FontWeight.Bold) }
    }
}

/**
 * A decorative card with no state or actions: a cropped truck image, a darkening gradient, two
 * lines of text and a short cyan rule. The text column sets its height.
 */
@Composable
private fun Banner() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, Cyan.copy(alpha = 0.6f), RoundedCornerShape(20.dp)),
    ) {
        Image(
            painter = painterResource(R.drawable.pidgey_supply_truck),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )
        // Darkens the left side of the image so the text stays readable.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Bg.copy(alpha = 0.98f),
                            Bg.copy(alpha = 0.68f),
                            Bg.copy(alpha = 0.08f),
                        ),
                    ),
                ),
        )
        Column(
            modifier = Modifier
                .padding(18.dp)
                .widthIn(max = 250.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                "Terminowe dostawy\nto płynne projekty.",
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 24.sp,
            )
            Text(
                "Dziękujemy za Twoją pracę!",
                color = Light,
                fontSize = 14.sp,
                lineHeight = 19.sp,
            )
            Box(
                modifier = Modifier
                    .width(30.dp)
                    .height(2.dp)
                    .background(Cyan),
            )
        }
    }
}

/**
 * The caller's modifier comes first, so any weight, height or clickable it carries applies to the
 * whole card, outside the clip, border and padding. The content runs in a ColumnScope with 10dp
 * spacing and the requested horizontal alignment.
 */
@Composable
internal fun SurfaceCard(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.verticalGradient(listOf(Panel, Color(0xFF05151F))))
            .border(1.dp, Cyan.copy(alpha = 0.5f), RoundedCornerShape(18.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = horizontalAlignment,
        content = content,
    )
}

/**
 * Draws the icon over a radial cyan glow; prominent raises the glow's centre alpha from 0.2 to
 * 0.5.
 */
@Composable
fun GlowIcon(icon: ImageVector, prominent: Boolean = false) {
    Box(
        Modifier.size(50.dp)
            .background(
                Brush.radialGradient(
                    listOf(
                        Cyan.copy(alpha = if (prominent) 0.5f else 0.2f),
                        Cyan.copy(alpha = 0.02f),
                    ),
                ),
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) { Icon(icon, null, Modifier.size(32.dp), tint = Light) }
}

@Composable
private fun SectionTitle(icon: ImageVector, title: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, Modifier.size(25.dp), tint = Cyan)
        Text(title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
    }
}

/**
 * The placeholder block always has a fixed 28dp height. Its width defaults to 70dp, and callers
 * pass fillMaxWidth for full-width rows.
 */
@Composable
fun Skeleton(modifier: Modifier = Modifier.Companion.width(70.dp)) {
    Box(
        modifier
            .height(28.dp)
            .background(Muted.copy(alpha = 0.13f), RoundedCornerShape(7.dp)),
    )
}

/**
 * label becomes the Icon's content description, so screen readers announce it. Every header button
 * gets the same 44dp size and bordered shape.
 */
@Composable
private fun SupplyIconButton(icon: ImageVector, label: String, action: () -> Unit) {
    IconButton(
        action,
        Modifier.Companion.size(44.dp)
            .border(1.dp, Cyan.copy(alpha = 0.4f), RoundedCornerShape(16.dp)),
    ) {
        Icon(icon, label, tint = Color(0xFFEEF6FC))
    }
}

// Error message on a light red background, with a retry button below it.
@Composable
private fun ErrorPanel(
    message: String,
    retry: () -> Unit,
) {
    // The panel only shows the message; what the retry does is up to the caller, which here is
    // either load or the legacy screen's load.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Red.copy(alpha = 0.09f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = message,
            color = Red,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
        TextButton(
            onClick = retry,
            content = { Text("Спробувати ще напрацювати") },
        )
    }
}

/**
 * Holds every callback, the scroll state and the State holder the scrolling content needs, so
 * SupplyDashboardScreen can pass them in one call. The composable work happens in invoke.
 */
internal class SupplyDashboardScreenContent(
    private val scroll: ScrollState,
    private val timeTrackingViewModel: RoleTimeTrackingViewModel,
    private val onProjects: () -> Unit,
    private val onFinance: () -> Unit,
    private val onWorkHistory: () -> Unit,
    private val onOrders: () -> Unit,
    private val onOpen: (String) -> Unit,
    private val onNewOrder: () -> Unit,
    private val onReceiveDelivery: () -> Unit,
    private val onScanCode: () -> Unit,
    private val onIssueMaterial: () -> Unit,
    private val viewModel: SupplyDashboardViewModel,
    private val state: State<SupplyDashboardUiState>
) {
    /**
     * The call order below is the on-screen order, top to bottom. Every read goes through
     * state.value, so this body recomposes whenever the state changes.
     */
    @Composable
    operator fun invoke(pullToRefreshBox: BoxScope) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scroll)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Hero(state.value.firstName)
            RolePersonalSummary(
                timeTrackingViewModel,
                onProjects = onProjects,
                onFinance = onFinance,
                onHistory = onWorkHistory
            )
            // When updatedAt is null the line is left out, and take(16) keeps shorter strings
            // whole.
            state.value.updatedAt?.let {
                // Date and minutes of the ISO timestamp, with the 'T' separator shown as a space
                Text(
                    "Ostatni pełny odczyt: ${it.take(16).replace('T', ' ')}",
                    color = Muted,
                    fontSize = 12.sp
                )
            }
            // A general error and a notifications error can show at the same time; both retry
            // through load, not refresh.
            state.value.error?.let { ErrorPanel(it, viewModel::load) }
            state.value.sectionErrors["notifications"]?.let {
                ErrorPanel("Powiadomienia: $it", viewModel::load)
            }
            Metrics(state.value, onOrders, onOpen)
            Actions(onNewOrder, onReceiveDelivery, onScanCode, onIssueMaterial)
            Today(state.value, onOpen, viewModel::load)
            Flow(state.value, onOpen, viewModel::load)
            // onOpen serves as Warehouse's route callback here, unlike on the legacy screen.
            Warehouse(state.value, onOpen, viewModel::load)
            Banner()
            // Disabled while loading, so repeated taps on this button can't start overlapping
            // loads.
            TextButton(
                onClick = viewModel::load,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enabled = !state.value.loading
            ) {
                // The content reads state.value itself, so the label switches between the loading
                // and idle text as loading changes.
                ReloadButtonContent(state)
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}

/**
 * One dashboard tile: icon, title, optional count, subtitle, colour and what a tap does.
 */
internal data class Tile(
    val icon: ImageVector,
    val title: String,
    val value: Int?,
    val subtitle: String,
    val color: Color,
    val action: () -> Unit,
)

// The legacy screen's header: its title and the way to the API settings.
@Composable
private fun Header(onOpenApiSettings: () -> Unit) {
    /**
     * This overload of Header is told apart from the main screen's header by its single parameter.
     */
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Zaopatrzenie", Modifier.weight(1f), fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
        SupplyIconButton(Icons.Default.Settings, "Ustawienia API", onOpenApiSettings)
    }
}

// Placeholders shown before the legacy screen's first content arrives.
@Composable
private fun InitialSkeleton() {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) { repeat(3) { Skeleton(Modifier.fillMaxWidth()) } }
}

// The open purchase orders, each opening its order, and the way to all of them.
@Composable
private fun PurchaseOrders(state: SupplyDashboardUiState, openAll: () -> Unit, open: (String) -> Unit, retry: () -> Unit) {
    // An orders error shows above the list, yet the list is still built from whatever orders the
    // state holds.
    SurfaceCard {
        SectionTitle(Icons.Default.ShoppingCart, "Zamówienia")
        state.sectionErrors["orders"]?.let { ErrorPanel(it, retry) }
        // Only open orders are counted, and at most five are listed. For example, eight open
        // orders show five, and the button at the end leads to all of them.
        val active = state.orders.filter { it.isOpen }
        if (active.isEmpty()) Text("Brak otwartych zamówień.", color = Muted, fontSize = 14.sp)
        // Each line joins the order number, supplier and status text from supplyStatus, and a tap
        // passes the order's id to open.
        active.take(5).forEach { order ->
            TextButton(onClick = { open(order.id) }) { Text("${order.orderNumber} · ${order.supplierName} · ${supplyStatus(order.status)}", color = Color.White) }
        }
        TextButton(onClick = openAll, content = screenLambda2)
    }
}

// Content of the reload button at the end of the dashboard.
@Composable
private fun ReloadButtonContent(state: State<SupplyDashboardUiState>) {
    // The leading space in each label separates the text from the refresh icon.
    Icon(Icons.Default.Refresh, contentDescription = null, tint = Cyan)
    Text(if (state.value.loading) " Odświeżanie…" else " Odśwież dane", color = Cyan)
}
