/*
 * A no-argument action that opens the threshold info by writing a fixed Polish title and message
 * into three shared state holders that the caller owns.
 */
package pl.cytevex.app.finance

import androidx.compose.runtime.MutableState

internal class ThresholdInfoAction(
    private val infoTitle: MutableState<String?>,
    private val infoHistoryFilter: MutableState<String?>,
    private val info: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        infoTitle.value = "Pr\u00f3g premii"
        // The history filter is cleared, so a filter left over from an earlier info view does not
        // apply to this text.
        infoHistoryFilter.value = null
        info.value = "Brak danych o skonfigurowanym progu premiowym i jego warunkach. Wska\u017anik pojawi si\u0119, gdy program premiowy udost\u0119pni kwot\u0119 docelow\u0105 i okres. Zatwierdzone rozliczenie nie oznacza wyp\u0142aty."
    }
}
