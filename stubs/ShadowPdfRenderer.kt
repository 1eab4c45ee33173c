// Stand-in for the platform's PDF reader, which has no native side under Robolectric: a shadow of
// android.graphics.pdf.PdfRenderer that opens the file with Apache PDFBox, reports its pages and
// renders a page into the given bitmap (scaled to the bitmap, as without a transform). Registered
// for every test and the launcher in src/test/resources/robolectric.properties.
package pl.cytevex.app.stubs

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject lateinit var renderer: PdfRenderer
    internal var document: PDDocument? = null

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation fun getPageCount(): Int = checkNotNull(document) { "document is closed!" }.numberOfPages

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, renderer),
        ClassParameter.from(Int::class.javaPrimitiveType, index),
    )

    /**
     * Unlike PdfRenderer, which closes the file descriptor it was given, this only drops the
     * loaded document.
     */
    @Implementation fun close() { document?.close(); document = null }

    @Implementation protected fun finalize() {}
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private lateinit var owner: ShadowPdfRenderer
    private var index = 0
    private val box get() = checkNotNull(owner.document) { "document is closed!" }.getPage(index).mediaBox

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        owner = Shadow.extract(renderer)
        this.index = index
    }

    @Implementation fun getIndex(): Int = index
    @Implementation fun getWidth(): Int = box.width.toInt()
    @Implementation fun getHeight(): Int = box.height.toInt()

    /**
     * Unlike PdfRenderer, this ignores destClip, transform and renderMode, scales by width alone
     * and crops whatever overflows the bitmap.
     */
    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        val image = PDFRenderer(owner.document).renderImage(index, destination.width / box.width)
        val width = minOf(image.width, destination.width)
        val height = minOf(image.height, destination.height)
        destination.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height)
    }

    @Implementation fun close() {}

    @Implementation protected fun finalize() {}
}
