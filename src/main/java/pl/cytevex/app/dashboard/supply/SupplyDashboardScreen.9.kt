package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.R

// Colour palette of the supply dashboard.
private val Bg = Color(0xFF041019)
private val Panel = Color(0xFF08222E)
private val Cyan = Color(0xFF22D3E6)
private val Light = Color(0xFF67E8F2)

@Composable
private fun Banner() {
    // Clip and border share the 20 dp shape so the cropped image's corners match the outline.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, Cyan.copy(alpha = 0.6f), RoundedCornerShape(20.dp)),
    ) {
        // The image and the overlay use matchParentSize, so they do not affect the box's size. The
        // banner's height comes only from the text column, and the picture is cropped to fit it.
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
        // The 250 dp cap keeps the text over the left, darkest part of the gradient.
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
            // A 30 by 2 dp accent bar under the text.
            Box(
                modifier = Modifier
                    .width(30.dp)
                    .height(2.dp)
                    .background(Cyan),
            )
        }
    }
}

@Composable
private fun SurfaceCard(
    modifier: Modifier = Modifier,
    alignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier comes first, so its padding or size applies outside the border.
    // Clipping comes before the background so the gradient follows the 18 dp corners, and padding
    // comes last so content sits 14 dp inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.verticalGradient(listOf(Panel, Color(0xFF05151F))))
            .border(1.dp, Cyan.copy(alpha = 0.5f), RoundedCornerShape(18.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = alignment,
        content = content,
    )
}
