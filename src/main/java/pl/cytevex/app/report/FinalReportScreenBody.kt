/*
 * Lays out the final report's action area: an optional feedback line above a row with a save
 * button and a send button. The save button calls onSave directly. The send button's click handler
 * comes from FinalReportSendAction, built from onSend, the coroutine scope, the report data and
 * the three BringIntoViewRequester targets, so this body does no checking or sending itself. The
 * busy flag disables both buttons and is also passed to FinalReportSendButtonContent.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package pl.cytevex.app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope

import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.ReportSessionRuntime

@Composable
internal fun FinalReportScreenBody(
    feedback: String?, busy: Boolean, onSave: () -> Unit, onSend: () -> Unit,
    coroutine: CoroutineScope,
    workSegments: List<ReportWorkSegment>, session: ReportSessionRuntime?, scopes: List<ProjectWorkScope>,
    scopeId: String, note: String, workTarget: BringIntoViewRequester, items: List<ReportMeasuredItem>,
    itemTarget: BringIntoViewRequester, checklist: Int, checkTarget: BringIntoViewRequester
) {
    // navigationBarsPadding comes first, so the 12 dp and 8 dp padding is added inside the
    // navigation bar inset and the buttons stay clear of it.
    Column(
        Modifier.navigationBarsPadding().padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Null or blank feedback renders nothing, so an empty message leaves no extra gap in the
        // spaced column.
        if (!feedback.isNullOrBlank()) Text(feedback, color = Muted, fontSize = 13.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // With weights 1 and 1.25, the width left after the 10 dp gap splits as 1/2.25 ≈ 44%
            // for save and 1.25/2.25 ≈ 56% for send.
            OutlinedButton(
                onClick = onSave,
                modifier = Modifier.weight(1f).heightIn(min = 56.dp),
                enabled = !busy,
                shape = Shape,
                border = androidx.compose.foundation.BorderStroke(1.dp, Purple),
                contentPadding = PaddingValues(8.dp)
            ) { Text("Zapisz raport", fontSize = 15.sp, lineHeight = 18.sp, fontWeight = FontWeight.SemiBold, maxLines = 1) }
            // The container colour is transparent so the modifier's gradient shows through;
            // clip(Shape) runs before background so the gradient follows the button shape.
            Button(
                onClick = FinalReportSendAction(onSend, coroutine, workSegments, session, scopes, scopeId, note, workTarget, items, itemTarget, checklist, checkTarget),
                modifier = Modifier.weight(1.25f).heightIn(min = 56.dp).clip(Shape).background(Brush.horizontalGradient(listOf(Color(0xFF7134FF), Color(0xFF5823E6)))),
                enabled = !busy,
                shape = Shape,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = Color.White),
                contentPadding = PaddingValues(8.dp)
            ) { FinalReportSendButtonContent(busy) }
        }
    }
}
