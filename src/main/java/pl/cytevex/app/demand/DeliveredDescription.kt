/*
 * Semantics lambda for one SupplyDocumentItem row that sets contentDescription to a fixed prefix
 * plus the row's name, so the name "Cement" gives "Dostarczono: Cement".
 */
package pl.cytevex.app.demand

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import kotlin.jvm.internal.Lambda
import pl.cytevex.app.network.SupplyDocumentItem

internal class DeliveredDescription(
    private val row: SupplyDocumentItem,
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "Dostarczono: " + row.name
    }
}
