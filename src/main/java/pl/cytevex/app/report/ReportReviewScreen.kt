/*
 * Renders the report review step as a Compose screen. The screen has a scrolling column with a
 * summary hero, an optional session hint, three shortcut tiles and secondary actions, and below it
 * a pinned area with the submit button. All display data comes from one ReportReviewModel. Every
 * action goes back to the caller through callbacks. The busy flag disables back navigation and the
 * buttons that start work, and the feedback string shows a message and can offer a session retry.
 * A dialog opened from an icon on the submit button lists what will be sent: session facts,
 * mileage, entry counts and the model's submit summary. The small composables at the end share the
 * palette and shape declared at the top.
 */
package pl.cytevex.app.report

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * These nine colours form the screen's shared palette. They feed the dark colour scheme below and
 * are also used directly by the hero, the cards, the headings and the shortcut tiles.
 */
internal val ReviewInk = Color(0xFF050D1D)
internal val ReviewPanel = Color(0xFF09182E)
internal val ReviewLine = Color(0xFF203C5C)
internal val ReviewMuted = Color(0xFF95AAC8)
internal val ReviewBlue = Color(0xFF4E9BEF)
internal val ReviewCyan = Color(0xFF17C5CD)
internal val ReviewGreen = Color(0xFF32DB75)
internal val ReviewAmber = Color(0xFFFFB62F)
internal val ReviewPurple = Color(0xFF8554FF)
/**
 * One 16dp rounded shape is reused for clipping and borders by the hero, the card, the shortcut
 * tiles and the dialog, so their corners always match.
 */
internal val ReviewShape = RoundedCornerShape(16.dp)

/**
 * Stateless apart from the dialog flag below: the caller owns every action. While busy is true,
 * the buttons that start an operation are disabled. That covers save, preview, PDF, retry and
 * submit, plus both buttons that call onBack.
 */
@Composable
fun ReportReviewScreen(
    model: ReportReviewModel,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onPreview: () -> Unit,
    onPdf: () -> Unit,
    onSubmit: () -> Unit,
    onSaveDraft: () -> Unit,
    onRetrySession: () -> Unit = {},
    busy: Boolean = false,
    feedback: String? = null
) {
    // Controls the "Co zostanie wysłane" dialog. It is held with remember rather than
    // rememberSaveable, so an open dialog closes when the activity is recreated.
    var financeDetails by remember { mutableStateOf(false) }

    // Back navigation is ignored while an operation is running.
    BackHandler(onBack = {
        if (!busy) onBack()
    })

    // Forces a dark scheme built from the palette, whatever the app theme is. Only the listed
    // roles are overridden; every other role keeps the darkColorScheme defaults.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = ReviewPurple,
            background = ReviewInk,
            onBackground = Color(0xFFF4F7FC),
            surface = ReviewPanel,
            onSurface = Color(0xFFF4F7FC),
            outline = ReviewLine
        )
    ) {
        // Sets the default content colour for everything inside. Text and Icon calls without an
        // explicit colour use it, such as the hero title, the tile titles and the ReviewValue
        // value.
        CompositionLocalProvider(LocalContentColor provides Color(0xFFF4F7FC)) {
            // The outer column consumes the navigation-bar and IME insets. The same modifiers on
            // the pinned area below then add nothing, because inset padding modifiers consume
            // insets for their children.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp)
            ) {
                // Sits outside the scrolling column, so the title stays put while the content
                // scrolls.
                ReportFlowLargeHeader("Przegląd raportu")
                // weight(1f) gives this column all height the header and the pinned submit area
                // leave over, and verticalScroll lets its content overflow inside that space.
                // Without the weight, the scroll column would claim unbounded height and push the
                // submit area off screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    Spacer(Modifier.height(4.dp))

                    ReviewHero(model)

                    // A null session, a null id and an empty or whitespace-only id all count as
                    // "no session". For example, an id of "  " makes hasSession false, which shows
                    // the hint below and allows the retry button when feedback is present.
                    val hasSession = !model.session?.id.isNullOrBlank()
                    if (!hasSession) {
                        Text(
                            "Brak zapisanej sesji pracy. Rozpocznij sesję ręcznie i dodaj usterki do czasu wysyłki.",
                            color = ReviewMuted,
                            fontSize = 13.sp,
                            lineHeight = 18.sp
                        )
                    }

                    // All three tiles call the same onEdit callback. They differ only in title,
                    // icon and tint, and nothing here tells the callee which tile was tapped.
                    ReviewShortcutTile(
                        title = "Miniaturki kosztów",
                        subtitle = "Wybierz usterkę i uzupełnij koszty",
                        icon = Icons.Outlined.Delete,
                        theme = ReviewGreen,
                        onClick = onEdit
                    )
                    ReviewShortcutTile(
                        title = "Przystanki",
                        subtitle = "Dodaj, usuń lub zmień kolejność przystanków",
                        icon = Icons.Outlined.LocationOn,
                        theme = ReviewBlue,
                        onClick = onEdit
                    )
                    ReviewShortcutTile(
                        title = "Koszty dojazdu",
                        subtitle = "Kilometry, typ pojazdu, opłaty i inne koszty",
                        icon = Icons.Outlined.Add,
                        theme = ReviewAmber,
                        onClick = onEdit
                    )

                    // Any non-null feedback is shown in a fixed red tone above the actions. No
                    // extra layout appears for a null value.
                    if (feedback != null) {
                        Text(
                            feedback,
                            color = Color(0xFFFF8A86),
                            fontSize = 13.sp,
                            lineHeight = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // The retry button needs both a feedback message and a missing session id.
                        // A session without feedback shows only the hint text above.
                        if (!hasSession) {
                            Button(
                                onClick = onRetrySession,
                                enabled = !busy,
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(containerColor = ReviewGreen)
                            ) {
                                // The label depends on session status even though the id is
                                // missing. A session object with a blank id and status "FINISHED"
                                // gets the first label, while a null session falls through to the
                                // second.
                                Text(
                                    if (model.session?.status == "FINISHED") {
                                        "Przywróć sesję pracy"
                                    } else {
                                        "Wskrzesz sesję pracy"
                                    },
                                    color = ReviewInk,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }

                    // The save and preview buttons switch their label from ReviewCyan to
                    // ReviewMuted while busy, so the text matches the disabled state.
                    TextButton(
                        onClick = onSaveDraft,
                        enabled = !busy,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            "Zapisz zmiany",
                            color = if (busy) ReviewMuted else ReviewCyan,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    TextButton(
                        onClick = onPreview,
                        enabled = !busy,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            "Generuj podgląd raportu",
                            color = if (busy) ReviewMuted else ReviewCyan,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    TextButton(
                        onClick = onPdf,
                        enabled = !busy,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            "Pobierz PDF",
                            color = if (busy) ReviewMuted else ReviewMuted,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    // This button is disabled while busy, in line with the BackHandler above, so
                    // neither path can leave the screen during an operation.
                    TextButton(onClick = onBack, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
                        Text(
                            "Powrót do poprzedniego kroku",
                            color = ReviewMuted,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }

                // Fixed submit area — always visible regardless of scroll position.
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .imePadding()
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // The Box lets the small info icon sit on top of the full-width submit button,
                    // aligned to its right end.
                    Box {
                        // Submit needs both a ready model and no running operation. The same pair
                        // of conditions controls the info icon below, so the dialog can only be
                        // opened while submit is enabled.
                        Button(
                            onClick = onSubmit,
                            enabled = model.readyToSend && !busy,
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = ReviewGreen)
                        ) {
                            // The button is disabled while busy, so the spinner and "Wysyłanie
                            // raportu…" show on the default disabled container colour, since only
                            // containerColor is overridden.
                            if (busy) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    color = ReviewInk,
                                    strokeWidth = 2.dp
                                )
                                Spacer(Modifier.width(8.dp))
                                Text("Wysyłanie raportu…", color = ReviewInk, fontWeight = FontWeight.Bold)
                            } else {
                                Text("Wyślij raport", color = ReviewInk, fontWeight = FontWeight.Bold)
                            }
                        }
                        // Drawn after the button, so taps on the 28dp circle reach this Surface
                        // rather than the submit button. Because of this, opening the dialog never
                        // submits.
                        if (model.readyToSend && !busy) {
                            // Setting financeDetails to true is the only way the dialog opens. It
                            // stays open until it is dismissed, even if busy or readyToSend
                            // changes meanwhile.
                            Surface(
                                onClick = { financeDetails = true },
                                shape = CircleShape,
                                color = Color(0xFF17245D),
                                modifier = Modifier
                                    .size(28.dp)
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 14.dp)
                            ) {
                                Icon(
                                    Icons.Outlined.History,
                                    contentDescription = "Co zostanie wysłane",
                                    modifier = Modifier
                                        .padding(4.dp)
                                        .size(20.dp),
                                    tint = Color.White
                                )
                            }
                        }
                    }
                    // Like the return button in the scroll area, this one calls onBack and is
                    // disabled while busy.
                    TextButton(onClick = onBack, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
                        Text(
                            "Przekarz raport współpracownikowi",
                            color = ReviewAmber,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            // Dialog shown after tapping the "Co zostanie wysłane" icon.
            if (financeDetails) {
                // Copying the session into a local val lets the null check on startAddressCity
                // smart-cast session below. A property read through model cannot be smart-cast
                // that way.
                val session = model.session
                androidx.compose.material3.AlertDialog(
                    onDismissRequest = { financeDetails = false },
                    title = {
                        Text(
                            "Co zostanie wysłane",
                            color = ReviewMuted,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    },
                    text = {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // Session info
                            session?.startedAt?.let { startedAt ->
                                Text(
                                    "Sesja rozpoczęta: ${reportReviewTimestamp(startedAt)}",
                                    color = ReviewMuted,
                                    fontSize = 11.sp
                                )
                            }
                            // The line appears when the session has its own total, even 0.0, or
                            // when the model total is positive. For example, session 0.0 with
                            // model 40.0 prints "0.0 km", because the session value wins.
                            if (session?.mileageTotalKm != null || model.mileage.totalKm > 0.0) {
                                // "%.1f" formats with the default locale, so the decimal separator
                                // follows the device settings. A value of 12.36 prints as 12.4
                                // with one decimal.
                                val km = session?.mileageTotalKm ?: model.mileage.totalKm
                                Text(
                                    "Kilometry łącznie: ${"%.1f".format(km)} km",
                                    color = ReviewMuted,
                                    fontSize = 11.sp
                                )
                            }
                            // Smart cast: startAddressCity being non-null implies session is
                            // non-null, so session can be read without a safe call here.
                            if (session?.startAddressCity != null) {
                                Text(
                                    "Dojazd z: ${session.startAddressCity}",
                                    color = ReviewMuted,
                                    fontSize = 11.sp
                                )
                            }
                            // Civil servants
                            model.civilServants.forEach { civilServant ->
                                Text(civilServant, color = ReviewInk, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                            }
                            // The spacer appears only after at least one civil servant name, so an
                            // empty list leaves no gap before the next section.
                            if (model.civilServants.isNotEmpty()) {
                                Spacer(Modifier.height(4.dp))
                            }
                            // Mileage per day
                            if (model.mileage.dayTotalKm.isNotEmpty()) {
                                Text("Podsumowanie dnia:", color = ReviewMuted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                                // Each element is destructured into a label and a kilometre value
                                // and printed one per line in iteration order.
                                model.mileage.dayTotalKm.forEach { (date, km) ->
                                    Text("$date — ${"%.1f".format(km)} km", color = ReviewInk, fontSize = 12.sp)
                                }
                                // Marker totals are listed after all day totals rather than under
                                // each day. They sit inside the dayTotalKm check, so they are
                                // hidden whenever the day map is empty, even if markers exist.
                                model.mileage.markerTotalKm.forEach { (marker, km) ->
                                    Text("  • $marker — ${"%.1f".format(km)} km", color = ReviewMuted, fontSize = 11.sp)
                                }
                                Spacer(Modifier.height(4.dp))
                            }
                            // Session entries breakdown
                            val byType = model.entries.groupBy { it.entryType }
                            // Only four entry types get a count line, and a type with no entries
                            // prints no line rather than zero. Entries of any other type still
                            // make the "Wpisy sesji:" header appear; for example, a list with only
                            // other types shows the header with no bullets.
                            if (model.entries.isNotEmpty()) {
                                Text("Wpisy sesji:", color = ReviewMuted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                                // byType holds only the types actually present, so a lookup for a
                                // missing type returns null and its line is skipped.
                                val routeStops = byType["ROUTE_STOP"]
                                if (routeStops != null) {
                                    Text(
                                        "• Przystanki: ${routeStops.size}",
                                        color = ReviewInk,
                                        fontSize = 12.sp
                                    )
                                }
                                val defects = byType["DEFECT"]
                                if (defects != null) {
                                    Text(
                                        "• Usterki: ${defects.size}",
                                        color = ReviewInk,
                                        fontSize = 12.sp
                                    )
                                }
                                val fuel = byType["FUEL"]
                                if (fuel != null) {
                                    Text(
                                        "• Paliwo: ${fuel.size}",
                                        color = ReviewInk,
                                        fontSize = 12.sp
                                    )
                                }
                                val notes = byType["NOTE"]
                                if (notes != null) {
                                    Text(
                                        "• Notatki: ${notes.size}",
                                        color = ReviewInk,
                                        fontSize = 12.sp
                                    )
                                }
                                // This spacer, like the one after the per-day mileage, closes its section only when
                                // the section was shown.
                                Spacer(Modifier.height(4.dp))
                            }
                            // Wrapping up
                            Text("Finał:", color = ReviewMuted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                            // The "Finał:" header is always shown. If submitSummary is empty, it
                            // stands alone with no bullets beneath it.
                            model.submitSummary.forEach { line ->
                                Text("• $line", color = ReviewInk, fontSize = 12.sp)
                            }
                        }
                    },
                    confirmButton = {},
                    dismissButton = {
                        TextButton(onClick = { financeDetails = false }) {
                            Text("Zamknij", color = ReviewCyan)
                        }
                    },
                    containerColor = ReviewPanel,
                    shape = ReviewShape
                )
            }
        }
    }
}

/**
 * Builds the summary banner. A gradient background and a clip to ReviewShape come first, then the
 * border, so the decorative circle and the content are clipped to the rounded corners.
 */
@Composable
internal fun ReviewHero(model: ReportReviewModel) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(ReviewShape)
            .background(Brush.horizontalGradient(listOf(Color(0xFF073552), ReviewPanel)))
            .border(1.dp, ReviewBlue.copy(alpha = 0.65f), ReviewShape)
    ) {
        // matchParentSize sizes the canvas to the Box without affecting its measurement. The
        // circle is centred on the top-right corner with a radius equal to the banner height, so
        // only its lower-left quarter shows inside the clip.
        Canvas(modifier = Modifier.matchParentSize()) {
            drawCircle(
                color = ReviewBlue.copy(alpha = 0.12f),
                radius = size.height,
                center = Offset(size.width, 0f)
            )
        }
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Default drawCircle arguments fill the 56dp box: radius is half the smaller side
            // (28dp), centred, so the tinted disc sits behind the 28dp icon.
            Box(modifier = Modifier.size(56.dp), contentAlignment = Alignment.Center) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    drawCircle(color = ReviewGreen.copy(alpha = 0.16f))
                }
                // Shows a check when the model is ready to send, otherwise a document icon. The
                // icon is decorative, so it has no content description.
                Icon(
                    imageVector = if (model.readyToSend) Icons.Outlined.Check else Icons.Outlined.Description,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = ReviewGreen
                )
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("WERSJA ROBOCZA", color = ReviewBlue, fontSize = 11.sp, letterSpacing = 1.sp)
                // Only the exact status "FINISHED" changes the title. Any other value, including a
                // null session, gives the generic review title, while the "WERSJA ROBOCZA" label
                // above is shown in every case.
                Text(
                    when (model.session?.status) {
                        "FINISHED" -> "Sesja pracy zakończona"
                        else -> "Sprawdź przygotowany raport"
                    },
                    fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp
                )
                Text(
                    if (model.readyToSend) "Raport został wypełniony i jest gotowy do wysłania."
                    else "Uzupełnij dane przed przekazaniem raportu.",
                    color = ReviewMuted, fontSize = 13.sp, lineHeight = 18.sp
                )
            }
        }
    }
}

/**
 * A bordered panel whose content runs with a ColumnScope receiver, so callers can use weight and
 * align on their children. Children are spaced 14dp apart.
 */
@Composable
internal fun ReviewCard(content: @Composable ColumnScope.() -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(), shape = ReviewShape, color = ReviewPanel,
        border = BorderStroke(1.dp, ReviewLine)
    ) {
        // The vertical gradient is painted over the Surface colour. The Surface clips its content
        // to ReviewShape, so the gradient follows the rounded corners.
        Column(
            modifier = Modifier
                .background(Brush.verticalGradient(listOf(ReviewPanel, Color(0xFF071427))))
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) { content() }
    }
}

/**
 * The modifier parameter applies to the row only. The icon keeps a fixed 24dp size and the given
 * tint, while the text takes the theme's content colour.
 */
@Composable
internal fun ReviewHeading(icon: ImageVector, text: String, color: Color, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = color)
        Spacer(Modifier.width(10.dp))
        // weight(1f) lets a long heading wrap within the width left beside the icon instead of
        // pushing the row wider.
        Text(
            text,
            modifier = Modifier.weight(1f),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp
        )
    }
}

/**
 * Shows a labelled value. A fixed ReviewBlue icon sits before a column with the muted label above
 * the value.
 */
@Composable
internal fun ReviewValue(icon: ImageVector, label: String, value: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = ReviewBlue)
        Spacer(Modifier.width(6.dp))
        // weight(1f) keeps long labels and values wrapping inside the row. The value text has no
        // colour of its own, so it uses the provided content colour.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Text(label, color = ReviewMuted, fontSize = 11.sp, lineHeight = 15.sp)
            Text(value, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 18.sp)
        }
    }
}

/** The title above the review's scrolling content. */
@Composable
internal fun ReportFlowLargeHeader(title: String) =
    Text(title, fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 30.sp)

/** A card-wide shortcut back into the form: a tinted icon, a title and a subtitle. */
@Composable
internal fun ReviewShortcutTile(title: String, subtitle: String, icon: ImageVector, theme: Color, onClick: () -> Unit) {
    // The whole tile is one clickable Surface. The border takes the tile's theme colour at 45%
    // alpha, while the icon uses it at full strength. The icon has no content description, so the
    // title and subtitle carry the meaning.
    Surface(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = ReviewShape, color = ReviewPanel, border = BorderStroke(1.dp, theme.copy(alpha = 0.45f))) {
        Row(Modifier.padding(14.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = theme)
            Column(Modifier.weight(1f)) {
                Text(title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                Text(subtitle, color = ReviewMuted, fontSize = 12.sp, lineHeight = 16.sp)
            }
        }
    }
}
