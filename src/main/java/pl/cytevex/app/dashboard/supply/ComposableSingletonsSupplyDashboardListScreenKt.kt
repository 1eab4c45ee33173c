/*
 * Holds fixed button-content lambdas for the supply dashboard list screen, each drawing one Text
 * label in a RowScope slot. Because they are top-level vals, each lambda is created once and
 * reused rather than rebuilt on every call.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Button contents used by the supply dashboard list screen.
 */

internal val lambda1: @Composable RowScope.() -> Unit = { Text("Wyślij żądanie", color = Cyan) }

internal val lambda2: @Composable RowScope.() -> Unit = { Text("Przejdź do rezerwacji", color = Cyan) }

internal val lambda3: @Composable RowScope.() -> Unit = { Text("Zobacz szczegóły", color = Cyan) }

/**
 * From here on the labels pass no colour, so Text uses its default, unlike the three Cyan-tinted
 * labels above.
 */
internal val lambda4: @Composable RowScope.() -> Unit = { Text("Nowe zamówienie do dostawcy") }

internal val lambda5: @Composable RowScope.() -> Unit = { Text("Planowanie i obsługa dostaw") }

internal val lambda6: @Composable RowScope.() -> Unit = { Text("Powiązane zamówienie i materiały") }

internal val lambda7: @Composable RowScope.() -> Unit = { Text("Przyjmij dostawę") }

internal val lambda8: @Composable RowScope.() -> Unit = { Text("Operacje magazynowe i inwentaryzacja") }
