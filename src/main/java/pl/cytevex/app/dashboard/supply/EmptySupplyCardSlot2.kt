/*
 * Another RowScope composable lambda with an empty body; a slot given it draws nothing at all.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val EmptySupplyCardSlot2: @Composable RowScope.() -> Unit = {}
