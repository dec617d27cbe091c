/*
 * Draws one shelf item once its bitmap load has finished. A loaded bitmap is drawn as is, while a
 * book with no bitmap falls back to its cover reference or a painted spine. A non-book item with
 * no bitmap draws nothing. The cover load gets a failure handler built from the same canvas,
 * paint, item and position.
 */
package app.bookshelf.export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.rendering.ShelfSpineColors

internal class ItemDrawLambda(
    val renderer: ShelfBitmapRenderer,
    val canvas: Canvas,
    val paint: Paint,
    val item: ShelfSceneItem,
    val spineX: Double,
    val spineY: Double
        ) : suspend (Bitmap?) -> Unit{
    override suspend fun invoke(bitmap: Bitmap?) {
        if (bitmap == null) {
            // Only book placements have a fallback, so any other item without a bitmap is skipped.
            val book = item.item as? ShelfItem.BookPlacement
            if (book != null) {
                // Books shown by their cover, or without a cover reference, get a painted spine
                val coverReference = item.book?.coverReference
                    ?.takeIf { book.orientation != BookOrientation.COVER }
                if (coverReference == null) {
                    renderer.canvasPainter.drawBookSpine(
                        canvas = canvas,
                        paint = paint,
                        item = item,
                        x = spineX.toFloat(),
                        y = spineY.toFloat(),
                        colors = ShelfSpineColors.fallback
                    )
                } else {
                    // The cover is loaded within 64 by 96 pixels, and a failed load hands the same
                    // drawing context to the handler.
                    renderer.artworkLoader.loadScaled(
                        rawUrl = coverReference,
                        maxWidth = 64,
                        maxHeight = 96,
                        onFailure = AwardDiamondsAction(
                            renderer = renderer,
                            canvas = canvas,
                            paint = paint,
                            item = item,
                            spineX = spineX,
                            spineY = spineY
                        )
                    )
                }
            }
        } else {
            // A non-null bitmap is drawn whatever the item type, book or not.
            renderer.canvasPainter.drawItemBitmap(
                canvas = canvas,
                paint = paint,
                item = item,
                bitmap = bitmap
            )
        }
    }
}
