/*
 * Provides a RowScope composable lambda that emits nothing, so any slot given it renders no
 * content.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val EmptySupplyCardSlot: @Composable RowScope.() -> Unit = {}
