/*
 * Renders one project as a list card that switches between a compact layout and an expanded
 * layout. The caller owns the `expanded` flag and receives taps through `onToggle`. The main
 * composable picks an accent colour from the status group and builds a header area. When expanded,
 * the project artwork sits behind the header under gradients, and a details section below adds
 * metrics, a progress bar and two action buttons. Small private composables draw the status pill,
 * the location, the linear progress, the metric rows and the overflow menu, whose open flag lives
 * in the card and is passed down with a setter.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Assignment
import androidx.compose.material.icons.outlined.BusinessCenter
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.ranges.coerceIn

/**
 * Card background, also used as the base of the gradient overlays that darken the artwork so white
 * text stays readable over it.
 */
private val CardNavy = Color(0xFF0D1623)

/**
 * Border of a collapsed card and track colour for both progress indicators; also used for the
 * empty progress ring, the divider and the chip background.
 */
private val CardLine = Color(0xFF28364C)

/**
 * Fallback accent for any status group other than completed or planned; also colours the shadow,
 * the expanded border and the circular progress.
 */
private val CardBlue = Color(0xFF65B7F6)

/**
 * Colour of the icon tile, the metric icons, the expanded linear progress and the start of the
 * open button's gradient.
 */
private val CardPurple = Color(0xFF8441F3)

private val CardMuted = Color(0xFFA7B2C6)

/**
 * Shared by shadow, clip and border so all three follow the same rounded outline; a different
 * radius in one of them would leave corners of shadow or border sticking out past the clipped
 * background.
 */
private val ProjectShape = RoundedCornerShape(18.dp)

/**
 * Stateless about expansion: a tap only calls `onToggle`, so the card changes layout only when the
 * caller flips `expanded`. `onDetails` and `onOpen` can be reached from the overflow menu in both
 * layouts and from the buttons in the expanded layout.
 */
@Composable
fun ProjectReferenceCard(
    project: ProjectListItem,
    expanded: Boolean,
    onToggle: () -> Unit,
    onDetails: () -> Unit,
    onOpen: () -> Unit,
) {
    // Only the results "completed" and "planned" get their own colour; every other group,
    // including an unknown status, falls through to blue.
    val group = projectStatusGroup(project.status)
    val accent =
        when (group) {
            "completed" -> Color(0xFF59BD67)
            "planned" -> Color(0xFFECAF56)
            else -> CardBlue
        }
    // Held above both layouts so one flag serves whichever menu is composed, and it is kept when
    // the card switches between compact and expanded.
    var menuOpen by remember { mutableStateOf(false) }
    // Order matters: the shadow comes before the clip so it is drawn outside the clipped area, the
    // background comes after the clip so it fills only the rounded shape, and the border is
    // painted on top. The state description announces the expanded or collapsed state to
    // accessibility services.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = if (expanded) 6.dp else 1.dp,
                    shape = ProjectShape,
                    ambientColor = CardBlue,
                    spotColor = CardBlue,
                )
                .clip(ProjectShape)
                .background(CardNavy)
                .border(
                    width = 1.dp,
                    color = if (expanded) CardBlue.copy(alpha = 0.58f) else CardLine,
                    shape = ProjectShape,
                )
                .testTag("project-card-${project.id}")
                .semantics { stateDescription = if (expanded) "Rozwinięty" else "Zwinięty" },
    ) {
        // The artwork and overlays use matchParentSize, so they take the height of the content
        // column instead of setting it.
        Box {
            if (expanded) {
                // Two overlays stack on the artwork: the horizontal one goes from almost opaque on
                // the left (alpha .97) to .52 on the right, behind the text, and the vertical one
                // darkens the bottom to .85 so the header blends into the details section.
                ProjectArtwork(project, Modifier.matchParentSize())
                Box(
                    Modifier.matchParentSize().background(
                        Brush.horizontalGradient(listOf(CardNavy.copy(alpha = .97f), CardNavy.copy(alpha = .52f))),
                    ),
                )
                Box(
                    Modifier.matchParentSize().background(
                        Brush.verticalGradient(listOf(Color.Transparent, CardNavy.copy(alpha = .85f))),
                    ),
                )
            }
            // `clickable` is placed before `padding`, so the whole padded header, margins
            // included, toggles the card.
            Column(
                Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (expanded) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            Modifier.size(38.dp).background(
                                CardPurple.copy(alpha = .2f),
                                RoundedCornerShape(10.dp),
                            ).border(
                                1.dp,
                                CardPurple.copy(alpha = .35f),
                                RoundedCornerShape(10.dp),
                            ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                Icons.Outlined.BusinessCenter,
                                null,
                                Modifier.size(23.dp),
                                tint = CardPurple,
                            )
                        }
                        Spacer(Modifier.width(10.dp))
                        ProjectReferenceStatus(project.status, accent)
                        Spacer(Modifier.weight(1f))
                        // The setter lambda lets the menu open and close itself while the flag
                        // stays owned by this card.
                        ProjectCardMenu(menuOpen, { menuOpen = it }, onDetails, onOpen)
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // The title has its own click handler bound to the same `onToggle`, so
                            // tapping the title behaves like tapping the rest of the header.
                            Text(
                                project.name,
                                modifier = Modifier.clickable(onClick = onToggle),
                                color = Color.White,
                                fontSize = 21.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 25.sp,
                            )
                            // Null or blank descriptions are skipped entirely, so no empty line
                            // takes up space.
                            project.description?.takeIf { it.isNotBlank() }?.let {
                                Text(
                                    it,
                                    color = CardMuted,
                                    fontSize = 12.sp,
                                    lineHeight = 16.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                )
                            }
                            ProjectCardLocation(project.location)
                        }
                        Box(
                            Modifier.size(88.dp).background(
                                CardNavy.copy(alpha = .92f),
                                CircleShape,
                            ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Copied into a local so the null check smart-casts; the lambda below
                            // then reads a value that cannot change between the check and the
                            // read.
                            val progress = project.progress
                            if (progress != null) {
                                // The value is clamped to 0..100 before scaling, so 130 draws a
                                // full ring (1.0f) and -5 an empty one. The label below still
                                // shows the raw number, for example "130%".
                                CircularProgressIndicator(
                                    progress = { progress.coerceIn(0, 100) / 100f },
                                    modifier = Modifier.fillMaxSize(),
                                    color = CardBlue,
                                    strokeWidth = 6.dp,
                                    trackColor = CardLine,
                                    strokeCap = StrokeCap.Round,
                                )
                            } else {
                                // With no progress a plain ring in the track colour is drawn at
                                // the same stroke width, so the centre label keeps the same frame.
                                Box(Modifier.fillMaxSize().border(6.dp, CardLine, CircleShape))
                            }
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    progress?.let { "$it%" } ?: "—",
                                    color = Color.White,
                                    fontSize = 23.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                                Text(
                                    "Postęp\nprojektu",
                                    modifier = Modifier.width(58.dp),
                                    color = CardMuted,
                                    fontSize = 9.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 10.sp,
                                )
                            }
                        }
                    }
                    // Chips are the tags followed by the client when it is non-blank, with
                    // duplicates removed and first occurrences kept; for example tags ["A", "B"]
                    // with client "B" give ["A", "B"].
                    val chips = (project.tags + listOfNotNull(project.client?.takeIf(String::isNotBlank))).distinct()
                    // The row is left out when there are no chips, so no empty spaced gap appears;
                    // horizontal scroll keeps all chips on one line however many there are.
                    if (chips.isNotEmpty()) {
                        Row(
                            Modifier.horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            chips.forEach { chip ->
                                Text(
                                    chip,
                                    modifier =
                                        Modifier.background(
                                            CardLine.copy(alpha = .7f),
                                            CircleShape,
                                        ).padding(horizontal = 9.dp, vertical = 4.dp),
                                    color = CardMuted,
                                    fontSize = 11.sp,
                                    lineHeight = 14.sp,
                                )
                            }
                        }
                    }
                } else {
                    // Compact layout: a small artwork thumbnail with a fixed 62×76 size, text in
                    // the middle, and the menu plus chevron on the right.
                    Row(horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
                        ProjectArtwork(
                            project,
                            Modifier.size(62.dp, 76.dp).clip(RoundedCornerShape(10.dp)),
                        )
                        Column(
                            Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            Text(
                                project.name,
                                modifier = Modifier.clickable(onClick = onToggle),
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 18.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                            ProjectReferenceStatus(project.status, accent)
                            project.description?.takeIf { it.isNotBlank() }?.let {
                                Text(
                                    it,
                                    color = CardMuted,
                                    fontSize = 11.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                            ProjectCardLocation(project.location)
                            // The compact bar uses the status accent, while the expanded section
                            // uses purple for the same value.
                            ProjectReferenceProgress(project.progress, accent)
                        }
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            ProjectCardMenu(menuOpen, { menuOpen = it }, onDetails, onOpen)
                            // The chevron is not clickable by itself; a tap on it reaches the
                            // header's clickable column, which calls `onToggle`.
                            Icon(
                                Icons.Outlined.ChevronRight,
                                contentDescription = "Rozwiń projekt",
                                modifier = Modifier.size(18.dp),
                                tint = CardMuted,
                            )
                        }
                    }
                }
            }
        }
        // The details section exists only in the expanded state, below a divider and outside the
        // artwork Box, so the artwork does not stretch behind it.
        if (expanded) {
            HorizontalDivider(color = CardLine.copy(alpha = .7f))
            Column(
                Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(11.dp),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    // `projectDate` turns missing dates into a placeholder and reformats parseable
                    // ones, so both metrics always show some text.
                    ProjectReferenceMetric(
                        Icons.Outlined.CalendarMonth,
                        "Start",
                        projectDate(project.startDate),
                        Modifier.weight(1f),
                    )
                    ProjectReferenceMetric(
                        Icons.Outlined.Flag,
                        "Planowane zakończenie",
                        projectDate(project.plannedEndDate),
                        Modifier.weight(1f),
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    // A null team size shows "Brak danych" rather than "null osób".
                    ProjectReferenceMetric(
                        Icons.Outlined.Groups,
                        "Zespół",
                        project.teamSize?.let { "$it osób" } ?: "Brak danych",
                        Modifier.weight(1f),
                    )
                    // Both counts must be present; if either is null the fallback text is shown
                    // instead of a half-filled "x / null".
                    ProjectReferenceMetric(
                        Icons.Outlined.Assignment,
                        "Zadania",
                        if (project.completedTasks != null && project.totalTasks != null) {
                            "${project.completedTasks} / ${project.totalTasks}"
                        } else {
                            "Brak podsumowania"
                        },
                        Modifier.weight(1f),
                    )
                }
                ProjectReferenceProgress(project.progress, CardPurple)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // The weight of 1.05 against 1 makes the details button slightly wider than
                    // the open button.
                    OutlinedButton(
                        onClick = onDetails,
                        modifier = Modifier.weight(1.05f).heightIn(min = 50.dp),
                        shape = RoundedCornerShape(11.dp),
                        border = androidx.compose.foundation.BorderStroke(1.dp, CardLine),
                        contentPadding = androidx.compose.foundation.layout.PaddingValues(6.dp),
                    ) {
                        Text("Szczegóły", maxLines = 1)
                    }
                    // The gradient is painted by the `background` modifier, and the container
                    // colour is set to transparent so the button's own fill does not cover it. The
                    // background and the button use the same 11dp shape so the gradient and the
                    // ripple line up.
                    Button(
                        onClick = onOpen,
                        modifier =
                            Modifier
                                .testTag("open-project-${project.id}")
                                .weight(1f)
                                .heightIn(min = 50.dp)
                                .background(
                                    Brush.horizontalGradient(listOf(CardPurple, Color(0xFF6230D9))),
                                    RoundedCornerShape(11.dp),
                                ),
                        shape = RoundedCornerShape(11.dp),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent,
                            ),
                        contentPadding = androidx.compose.foundation.layout.PaddingValues(6.dp),
                    ) {
                        Text("Otwórz projekt", maxLines = 1)
                    }
                }
            }
        }
    }
}

/**
 * Stateless menu: the caller holds the open flag. Picking either item closes the menu before
 * calling its callback, and dismissing through an outside tap or back also reports `false` through
 * `onMenu`.
 */
@Composable
private fun ProjectCardMenu(
    open: Boolean,
    onMenu: (Boolean) -> Unit,
    onDetails: () -> Unit,
    onOpen: () -> Unit,
) {
    // The Box gives the DropdownMenu its anchor, so the menu opens next to the icon button.
    Box {
        IconButton(
            { onMenu(true) },
            Modifier.size(40.dp).background(CardNavy.copy(alpha = .75f), CircleShape),
        ) {
            Icon(Icons.Outlined.MoreVert, null, Modifier.size(20.dp), tint = Color.White)
        }
        DropdownMenu(open, { onMenu(false) }) {
            DropdownMenuItem(text = { Text("Szczegóły") }, onClick = {
                onMenu(false)
                onDetails()
            })
            DropdownMenuItem(text = { Text("Otwórz projekt") }, onClick = {
                onMenu(false)
                onOpen()
            })
        }
    }
}

/**
 * Status pill: `projectStatusLabel` supplies the text. The accent is used at full strength for the
 * text and at low alpha for the border (.28) and the fill (.1), so the pill is tinted but not
 * solid.
 */
@Composable
private fun ProjectReferenceStatus(
    status: String?,
    accent: Color,
) {
    Text(
        projectStatusLabel(status),
        modifier =
            Modifier.border(1.dp, accent.copy(alpha = .28f), CircleShape)
                .background(accent.copy(alpha = .1f), CircleShape)
                .padding(horizontal = 8.dp, vertical = 3.dp),
        color = accent,
        fontSize = 10.sp,
    )
}

@Composable
private fun ProjectCardLocation(location: String?) {
    // A null or blank location both fall back to the placeholder, so the row always has text next
    // to the pin icon.
    val text = location?.takeIf { it.isNotBlank() } ?: "Nie ustalono lokalizacji"
    Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.Top) {
        Icon(Icons.Outlined.LocationOn, null, Modifier.size(13.dp), tint = CardMuted)
        Text(
            text,
            color = CardMuted,
            fontSize = 11.sp,
            lineHeight = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Same clamping as the circular indicator: the bar fill is limited to 0..100, while the label
 * shows the raw value.
 */
@Composable
private fun ProjectReferenceProgress(
    progress: Int?,
    accent: Color,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (progress != null) {
            LinearProgressIndicator(
                progress = { progress.coerceIn(0, 100) / 100f },
                modifier = Modifier.weight(1f).height(6.dp).clip(CircleShape),
                color = accent,
                trackColor = CardLine,
            )
        } else {
            // Without progress an empty track of the same weight and height is drawn, so rows with
            // and without data line up.
            Box(Modifier.weight(1f).height(6.dp).background(CardLine, CircleShape))
        }
        Text(
            progress?.let { "$it%" } ?: "Brak danych",
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * One icon with a label over a value. The caller passes a weighted modifier so the two metrics in
 * a row share the width equally.
 */
@Composable
private fun ProjectReferenceMetric(
    icon: ImageVector,
    label: String,
    value: String,
    modifier: Modifier,
) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
        Icon(icon, null, Modifier.size(20.dp), tint = CardPurple)
        Column {
            Text(label, color = CardMuted, fontSize = 10.sp, lineHeight = 13.sp)
            Text(
                value,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 15.sp,
            )
        }
    }
}

/**
 * A null or blank value returns "Nie ustalono". A value that parses as an ISO year-month-day date
 * is reformatted as day.month.year. Anything that fails to parse, such as a string with a time
 * part, is returned unchanged through `getOrElse`, so a bad date never throws out of composition.
 */
private fun projectDate(value: String?): String {
    if (value.isNullOrBlank()) return "Nie ustalono"
    return runCatching {
        java.time.LocalDate.parse(value).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))
    }.getOrElse { value }
}
