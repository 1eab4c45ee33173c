/*
 * Deletes the file that model.photoFile gives for each prepared photo's id; the byte arrays are
 * ignored.
 */
package pl.cytevex.app.demand

internal class SupplyDocumentDeletePreparedPhotos(
    private val prepared: List<Pair<String, ByteArray>>,
    private val model: SupplyDocumentViewModel
) {
    suspend operator fun invoke() {
        prepared.forEach { model.photoFile(it.first).delete() }
    }
}
