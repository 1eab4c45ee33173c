/*
 * Draws a rounded, bordered card whose header row toggles whether the body and a details button
 * are shown. The expanded flag is held in rememberSaveable and starts true, so the card opens
 * expanded and keeps its state across recomposition and configuration changes. When collapsed, the
 * outer column wraps its height so that the caller's height constraints no longer stretch it. The
 * body shows the caller's content first and then a full-width button that calls onDetails. With
 * alignDetailsToBottom set, leftover height goes to a spacer, which pushes that button to the
 * bottom of the card.
 */
package pl.cytevex.app.core.design

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CollapsibleMetricCard(
    title: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    accent: Color = PidgeyColors.blue,
    titleSize: TextUnit = 12.sp,
    titleAlign: TextAlign = TextAlign.Start,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    alignDetailsToBottom: Boolean = false,
    onDetails: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Only this flag drives the layout choice, the header semantics, the chevron icon and the
    // body's visibility.
    var expanded by rememberSaveable { mutableStateOf(true) }
    // With unbounded = true, wrapContentHeight measures a collapsed card at its header's own
    // height, top-aligned, even if the caller's modifier set a fixed or minimum height. The clip,
    // background, border and padding that follow apply in both states.
    Column(
        modifier = (if (expanded) modifier else modifier.wrapContentHeight(Alignment.Top, unbounded = true))
            .clip(RoundedCornerShape(18.dp))
            .background(PidgeyColors.glass)
            .border(1.dp, accent.copy(alpha = 0.42f), RoundedCornerShape(18.dp))
            .padding(contentPadding),
    ) {
        // The whole header is the toggle target. Its semantics report the current state, the click
        // label joins the action word with the title, and heightIn keeps a 48 dp touch target.
        Row(
            Modifier.fillMaxWidth()
                .semantics { stateDescription = if (expanded) "Rozwinięte" else "Zwinięte" }
                .clickable(
                    role = Role.Button,
                    onClickLabel = (if (expanded) "Zwiń " else "Rozwiń ") + title,
                ) { expanded = !expanded }
                .heightIn(min = 48.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // Both icons pass a null content description, so screen readers rely on the row's
            // semantics.
            Icon(icon, null, Modifier.size(20.dp), tint = accent)
            // The line height scales with titleSize, so the default 12.sp gives 15.6.sp.
            Text(title, Modifier.weight(1f), color = Color.White, fontSize = titleSize, fontWeight = FontWeight.SemiBold, textAlign = titleAlign, lineHeight = titleSize * 1.3f)
            Icon(if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore, null, Modifier.size(20.dp), tint = accent)
        }
        // With alignDetailsToBottom, the weight gives this block the height left after the header.
        AnimatedVisibility(expanded, modifier = if (alignDetailsToBottom) Modifier.weight(1f) else Modifier) {
            // fillMaxHeight lets the inner column claim that weighted height, so the spacer below
            // has room to expand.
            Column(
                Modifier.fillMaxWidth().then(if (alignDetailsToBottom) Modifier.fillMaxHeight() else Modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
                // The spacer absorbs the leftover height, so the button sits at the bottom however
                // short the content is.
                if (alignDetailsToBottom) Spacer(Modifier.weight(1f))
                // heightIn gives the button at least a 48 dp tap target, the same as the header.
                TextButton(onDetails, Modifier.fillMaxWidth().heightIn(min = 48.dp)) { Text("Szczegóły", color = accent) }
            }
        }
    }
}
