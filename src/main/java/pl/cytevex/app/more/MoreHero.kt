/*
 * Parts of the hero card: a ring drawing over the circuit decoration, the avatar, the metric
 * tiles, and the tap handler for each element. The avatar decodes its bytes once for each array
 * and falls back to a role icon. Each handler is a thin wrapper around the function that does the
 * job, bound to the holder it sets: the explanation text, showProjects, showTeams or showHours.
 * MoreContent's dialogs read those same holders. HoursClick receives both the hours flag and the
 * explanation holder, which explanationDismissButton reads together.
 */
package pl.cytevex.app.more

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountTree
import androidx.compose.material.icons.outlined.Engineering
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The hero card's outline and background shape. */
internal val Shape = RoundedCornerShape(22.dp)

/**
 * Two rings in the card's top-end corner over the circuit decoration.
 */
internal fun HeroRingDraw(blue: Color, purple: Color): DrawScope.() -> Unit = {
    drawCircuitDecoration(blue, purple)
    val center = Offset(size.width * 0.78f, size.height * 0.45f)
    drawCircle(purple.copy(alpha = 0.35f), radius = size.height * 0.42f, center = center, style = Stroke(2.dp.toPx()))
    drawCircle(blue.copy(alpha = 0.25f), radius = size.height * 0.28f, center = center, style = Stroke(1.dp.toPx()))
}

/**
 * The profile photo in a circle; without one, the role's icon.
 */
@Composable
internal fun WorkerAvatar(avatarBytes: ByteArray?, modifier: Modifier, foreman: Boolean, manager: Boolean) {
    // The decode is keyed on the array reference, which a ByteArray uses for equality. A new array
    // with the same content decodes again, and a recomposition with the same array does not. Null
    // bytes, or data BitmapFactory cannot decode, give a null image.
    val image = remember(avatarBytes) { avatarBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap() }
    // Clipping comes before the background so the panel colour fills only the circle; the border
    // is drawn on the same circle.
    Box(modifier.clip(CircleShape).background(Panel).border(2.dp, Purple, CircleShape), contentAlignment = Alignment.Center) {
        if (image != null) {
            // Crop fills the circle and cuts off what overflows. matchParentSize takes the size
            // from the caller's modifier, not from the image.
            Image(image, "Zdjęcie profilowe", Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        } else {
            // Manager is checked first, so a user who is both manager and foreman gets
            // AccountTree; a user who is neither gets Person.
            Icon(if (manager) Icons.Outlined.AccountTree else if (foreman) Icons.Outlined.Engineering else Icons.Outlined.Person, "Zdjęcie profilowe", Modifier.size(34.dp), tint = Purple)
        }
    }
}

/**
 * One figure of the hero card: icon, title and value; tapping it runs onClick.
 */
@Composable
internal fun Metric(title: String, value: String, icon: ImageVector, color: Color, modifier: Modifier, onClick: () -> Unit) {
    // Order matters here. The clip bounds the tint and the click ripple to the 14 dp corners, and
    // padding comes after clickable, so the padded area is also tappable. The tint has alpha 0.1
    // and the border 0.45.
    Row(
        modifier.clip(RoundedCornerShape(14.dp)).background(color.copy(alpha = 0.1f)).border(1.dp, color.copy(alpha = 0.45f), RoundedCornerShape(14.dp)).clickable(onClick = onClick).padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the title beside it already names the
        // figure.
        Icon(icon, null, Modifier.size(20.dp), tint = color)
        Column {
            Text(title, color = Secondary, fontSize = 10.sp)
            // The value is always white and bold, whatever colour the tile has.
            Text(value, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
    }
}

// The hero's tap handlers, each built on the handler of the same job.
internal fun AvatarClick(onNavigate: (String) -> Unit) = navigateToProfile(onNavigate)
/**
 * The profile link and the avatar both navigate but use different helpers, so they can lead to
 * different routes.
 */
internal fun ProfileClick(onNavigate: (String) -> Unit) = navigateToProfileLink(onNavigate)
/**
 * Portfolio, issues and level taps only set explanation text, which opens the explanation dialog.
 */
internal fun PortfolioClick(explanation: MutableState<String?>) = setAverageProgressExplanation(explanation)
internal fun ProjectsClick(showProjects: MutableState<Boolean>) = showProjectsOnClick(showProjects)
internal fun TeamsClick(showTeams: MutableState<Boolean>) = showTeamsOnClick(showTeams)
internal fun IssuesClick(explanation: MutableState<String?>) = setOpenIssuesExplanation(explanation)
internal fun LevelClick(explanation: MutableState<String?>) = setLevelsExplanation(explanation)
/**
 * This is the only handler that receives MoreUiState, so it is the one whose text can depend on
 * loaded data.
 */
internal fun EfficiencyClick(state: MoreUiState, explanation: MutableState<String?>) = copyEfficiencyExplanation(state, explanation)
/**
 * This handler gets both holders, because the hours explanation is the one that adds the work
 * history button.
 */
internal fun HoursClick(showHours: MutableState<Boolean>, explanation: MutableState<String?>) = showHoursWithExplanation(showHours, explanation)
