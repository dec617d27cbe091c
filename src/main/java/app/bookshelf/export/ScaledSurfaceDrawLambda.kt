/*
 * Draws a shelf plank along the top of a target bitmap using the loaded artwork map. The canvas is
 * scaled first, so the width is divided by scale to span the whole bitmap. For example, width 800
 * at scale 2 draws a plank 400 units wide.
 */
package app.bookshelf.export

import android.graphics.Bitmap
import android.graphics.Canvas
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.rendering.ShelfSurfacePainter

internal class ScaledSurfaceDrawLambda(
    val target: Bitmap,
    val scale: Float,
    val renderer: ShelfBitmapRenderer,
    val appearance: LibraryShelfAppearance,
    val width: Int
) : suspend (Map<Any?, Any?>) -> Unit {
    override suspend fun invoke(artworks: Map<Any?, Any?>) {
        val painter = ShelfSurfacePainter(artworks::get)
        val canvas = Canvas(target)
        canvas.scale(scale, scale)
        painter.drawPlank(
            canvas = canvas,
            palette = renderer.callback(),
            style = appearance.style,
            width = width / scale,
            top = 0f
        )
        painter.clearCache()
    }
}
