/*
 * A third RowScope composable lambda that emits no UI, leaving any slot that receives it blank.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val EmptySupplyCardSlot3: @Composable RowScope.() -> Unit = {}
