package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

/**
 * Base colour of the hero gradient; only its alpha changes across the fade.
 */
private val Bg = Color(0xFF041019)
private val Panel = Color(0xFF08222E)
/**
 * Internal rather than private, so other files in the module can use it.
 */
internal val Cyan = Color(0xFF22D3E6)

@Composable
internal fun Hero(name: String) {
    // Children draw in order, so the gradient sits over the photo and the text over both. The
    // Column sets the Box's size, and matchParentSize makes the photo and gradient follow it. The
    // gradient runs from nearly opaque on the left to mostly clear on the right, which keeps the
    // left-aligned text readable. A blank or whitespace-only name drops the name from the
    // greeting.
    Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))) { Image(painterResource(R.drawable.pidgey_supply_warehouse), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop); Box(Modifier.matchParentSize().background(Brush.horizontalGradient(listOf(Bg.copy(.97f), Bg.copy(.68f), Bg.copy(.18f))))); Column(Modifier.padding(16.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) { Text(if (name.isBlank()) "Cześć!" else "Cześć, $name!", fontSize = 27.sp, fontWeight = FontWeight.Bold, lineHeight = 32.sp); Text("Sprawny przepływ materiałów\nto siła projektów.", fontSize = 16.sp, color = Color(0xFFD7EAF5), lineHeight = 22.sp); Image(painterResource(R.drawable.pidgey_login_logo_v25), contentDescription = "PIDGEY", modifier = Modifier.align(Alignment.End).size(58.dp).clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Fit); Text("Dobrze zorganizowane zaopatrzenie to mniej przestojów i większa efektywność.", fontSize = 14.sp, color = Color(0xFFC8F4F8), lineHeight = 20.sp, modifier = Modifier.widthIn(max = 290.dp).background(Panel.copy(.82f), RoundedCornerShape(16.dp)).border(1.dp, Cyan.copy(.70f), RoundedCornerShape(16.dp)).padding(13.dp)) } } }
