/*
 * Renders one supply document as a clickable card inside a lazy list, with a border and a left
 * stripe in the document's status colour. Clicking the card runs an OpenDocumentAction built from
 * onOpen and the document. The card reads the shared screen state twice. It reads the project list
 * to label the document. It reads the current draft to tell whether the draft belongs to this
 * document, and only then shows a camera icon. A status chip sits on the right after an 8 dp gap.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.network.SupplyDocument

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LazyItemScope.SupplyDocumentListItem(
    document: SupplyDocument,
    state: SupplyDocumentState,
    onOpen: (String) -> Unit
) {
    // Computed once and reused for both the border at 60% alpha and the 4 dp stripe drawn on the
    // left edge.
    val statusColor = supplyStatusColor(document.status)
    Surface(
        onClick = OpenDocumentAction(onOpen, document),
        shape = RoundedCornerShape(16.dp),
        color = SupplyPanel,
        border = BorderStroke(1.dp, statusColor.copy(alpha = 0.6f))
    ) {
        // drawBehind comes before padding in the chain, so the stripe spans the card's full
        // height, padding included, while the content is inset by 12 dp and 8 dp.
        Box(Modifier.fillMaxWidth().drawBehind { drawRect(statusColor, size = Size(4.dp.toPx(), size.height)) }.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // This is non-null only when the draft being edited has this document's id.
                    // Below, only its nullness is checked, not the photos it holds.
                    val localPhotos = state.photos.takeIf { state.draft.documentId == document.id }
                    // Looks the project up by id, and with no matching project the label falls
                    // back to "Bez projektu".
                    val project = state.projects.firstOrNull { it.id == document.projectId }?.let(::projectScopeLabel) ?: "Bez projektu"
                    // Project label and requirement number on one line, cut with an ellipsis when
                    // too long.
                    Text("$project  •  ${document.requirementNumber}", color = StitchColors.Ink, fontSize = 13.sp, fontWeight = FontWeight.Black, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // The tooltip carries the full name, since the inline text below is capped at
                    // two lines and 176 dp. Because enableUserInput is false, the user's own
                    // gestures do not trigger it.
                    TooltipBox(
                        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                        tooltip = {
                            PlainTooltip(containerColor = SupplyPanel, contentColor = StitchColors.Ink) {
                                Text(
                                    text = document.name,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)
                                )
                            }
                        },
                        state = rememberTooltipState(),
                        enableUserInput = false
                    ) {
                        Text(document.name, color = StitchColors.Ink, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.width(176.dp))
                    }
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // A local draft of this document shows the camera, even one without photos.
                        val draftTint = if (localPhotos == null) null else SupplyLocalDraftTint
                        if (draftTint != null) {
                            Icon(Icons.Outlined.PhotoCamera, null, tint = draftTint, modifier = Modifier.size(14.dp))
                        }
                        // Item count and needed-by date, so three items give "3 poz.  •  "
                        // followed by the formatted date in upper case. A null date is passed as
                        // an empty string.
                        Text("${document.items.size} poz.  •  ${displaySupplyDate(document.neededBy.orEmpty()).uppercase()}", color = StitchColors.Soft, fontSize = 10.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
                Spacer(Modifier.width(8.dp))
                // The chip gets a null onClick; opening is handled by the card's Surface.
                SupplyStatusChip(document.status, onClick = null)
            }
        }
    }
}
