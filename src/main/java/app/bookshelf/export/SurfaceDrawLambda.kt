/*
 * Draws the shelf background into a target bitmap using the loaded artwork map. It works in a
 * fixed 400-unit-wide space that is scaled to the bitmap size.
 */
package app.bookshelf.export

import android.graphics.Bitmap
import android.graphics.Canvas
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.rendering.ShelfSurfacePainter

internal class SurfaceDrawLambda(
    val target: Bitmap,
    val size: Int,
    val renderer: ShelfBitmapRenderer,
    val appearance: LibraryShelfAppearance,
    val height: Int,
    val showTitle: Boolean
        ) : suspend (Map<Any?, Any?>) -> Unit{
    override suspend fun invoke(artworks: Map<Any?, Any?>) {
        val painter = ShelfSurfacePainter(artworks::get)
        val canvas = Canvas(target)
        // This maps 400 units to size pixels. Size 800 gives scale 2, so a height of 1200 pixels
        // becomes 600 units.
        val scale = size / 400f
        canvas.scale(scale, scale)
        painter.drawBackground(
            canvas = canvas,
            palette = renderer.callback(),
            style = appearance.style,
            width = 400f,
            height = height / scale,
            showTitle = showTitle
        )
        painter.clearCache()
    }
}
