/*
 * Draws one shelf row into a target bitmap once its artwork map is ready. Decorations shrink to
 * 90% with their bottom edge kept in place. Each group's items are scaled down to fit the
 * available height. The rebuilt row then goes to drawRows, and the painter's cache is cleared
 * afterwards.
 */
package app.bookshelf.export

import android.graphics.Bitmap
import android.graphics.Canvas
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.domain.layout.ShelfBounds
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.rendering.ShelfSurfacePainter
import kotlin.math.max

internal class RowDrawLambda(
    val target: Bitmap,
    val scale: Float,
    val rowTop: Double,
    val row: ShelfSceneRow,
    val renderer: ShelfBitmapRenderer,
    val spacing: Double,
    val appearance: LibraryShelfAppearance,
    val padding: Int
        ) : suspend (Map<Any?, Any?>) -> Unit{
    override suspend fun invoke(artworks: Map<Any?, Any?>) {
        val canvas = Canvas(target)
        val painter = ShelfSurfacePainter(artworks::get)
        // The translation comes before the canvas scale, so it is in bitmap pixels and has to be
        // multiplied by scale.
        canvas.translate(0f, ((rowTop - 204.95950000000005) * scale).toFloat())
        canvas.scale(scale.toFloat(), scale.toFloat())
        val rows = listOf(
            row.copy(
                groups = row.groups.map { group ->
                    val items = group.items.map { item ->
                        if (item.item is ShelfItem.DecorationPlacement) {
                            // The bottom edge stays fixed. For example, y 100 with height 50
                            // becomes y 105 with height 45.
                            item.copy(
                                bounds = item.bounds.copy(
                                    y = item.bounds.y + item.bounds.height - (item.bounds.height * 0.9),
                                    width = item.bounds.width * 0.9,
                                    height = item.bounds.height * 0.9
                                )
                            )
                        } else {
                            item
                        }
                    }
                    // An empty group gives top 0 and bottom equal to top, so contentHeight clamps
                    // to 1.
                    val top = items.minOfOrNull { item -> item.bounds.y } ?: 0.0
                    val bottom = items.maxOfOrNull { item ->
                        item.bounds.y + item.bounds.height
                    } ?: top
                    // The available height is rowTop minus 12, but never below 1. With rowTop 112
                    // it is 100.
                    val height = max(1.0, rowTop - 12.0)
                    val contentHeight = max(1.0, bottom - top)
                    // Items are never enlarged. Content 200 high in 100 available gives 0.5, while
                    // content 80 high gives 1.0 and leaves the items unchanged.
                    val bookFitScale = minOf(1.0, height / contentHeight)
                    val fittedItems = if (bookFitScale == 1.0) {
                        items
                    } else {
                        // Items scale toward the group's left edge and the content bottom, so they
                        // stay on the shelf line. For example, x 40 in a group at x 10 becomes 25
                        // at scale 0.5.
                        items.map { item ->
                            item.copy(
                                bounds = ShelfBounds(
                                    x = group.bounds.x + (item.bounds.x - group.bounds.x) * bookFitScale,
                                    y = bottom - ((bottom - item.bounds.y) * bookFitScale),
                                    width = item.bounds.width * bookFitScale,
                                    height = item.bounds.height * bookFitScale
                                )
                            )
                        }
                    }
                    group.copy(items = fittedItems)
                }
            )
        )
        renderer.drawRows(
            canvas = canvas,
            rows = rows,
            spacing = spacing,
            appearance = appearance,
            painter = painter,
            palette = renderer.callback(),
            scale = scale.toDouble(),
            drawRearShadow = false,
            padding = padding,
            artworkScale = 0.9f
        )
        painter.clearCache()
    }
}
