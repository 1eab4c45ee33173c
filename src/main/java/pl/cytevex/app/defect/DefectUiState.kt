/*
 * Holds the defect screen's state as one immutable value.
 */
package pl.cytevex.app.defect

import android.graphics.Bitmap
import pl.cytevex.app.network.DefectMarkerResponse
import pl.cytevex.app.network.DefectResponse

/**
 * The defaults describe a state that is loading, with no defect fetched, no error, no plan bitmap
 * and no marker selected.
 */
data class DefectUiState(
    val loading: Boolean = true,
    val defect: DefectResponse? = null,
    val error: String? = null,
    val submitting: Boolean = false,
    val planBitmap: Bitmap? = null,
    val selectedMarker: DefectMarkerResponse? = null,
)
