/*
 * Pairs a page image, held as an Android Bitmap, with a page count so both travel together.
 */
package pl.cytevex.app.projects

import android.graphics.Bitmap

data class ProjectFilePage(
    val bitmap: Bitmap,
    val pageCount: Int,
)
