/*
 * Provides a Search icon with a null description, so accessibility skips it as decoration. With no
 * tint set, the default content colour applies.
 */
package pl.cytevex.app.report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object MyReportsSearchIcon {
    val content: @Composable() (() -> Unit) = @Composable { Icon(Icons.Default.Search, contentDescription = null) }
}
