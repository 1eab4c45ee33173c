/*
 * Click handler bound to one marker; invoking it hands that marker to the view model's openMarker.
 */
package pl.cytevex.app.defect

import pl.cytevex.app.network.DefectMarkerResponse

internal class OpenMarkerAction(
    private val vm: DefectViewModel,
    private val marker: DefectMarkerResponse,
) : () -> Unit {
    override fun invoke() {
        vm.openMarker(marker)
    }
}
