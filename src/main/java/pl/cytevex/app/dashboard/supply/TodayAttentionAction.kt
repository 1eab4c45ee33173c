/*
 * A no-argument callback that passes one fixed attention route to the injected open function.
 */
package pl.cytevex.app.dashboard.supply

internal class TodayAttentionAction(private val open: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        open("supply/attention")
    }
}
