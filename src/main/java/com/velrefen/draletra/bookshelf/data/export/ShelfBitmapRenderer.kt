/*
 * Renders shelf scenes, single rows, wall backgrounds and plank strips into ARGB_8888 bitmaps.
 * Each public render method follows the same order: it allocates the bitmap, loads the drawable
 * resources it needs one after another through loadArtworkChain, then draws inside that chain's
 * completion callback, using a surface painter that looks bitmaps up in the loaded map. Scene and
 * row renders share drawRows, which lays rows out in scene units on a canvas scaled to pixels and
 * fetches item artwork through the artwork loader at the matching pixel size. On any failure the
 * bitmap is recycled before the error propagates, so callers only receive a bitmap when the render
 * returns normally.
 */
package com.velrefen.draletra.bookshelf.data.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.layout.ShelfScene
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.rendering.ShelfAssetResources
import com.velrefen.draletra.bookshelf.rendering.ShelfCanvasPainter
import com.velrefen.draletra.bookshelf.rendering.ShelfPalette
import com.velrefen.draletra.bookshelf.rendering.ShelfSurfacePainter
import kotlin.math.ceil

/**
 * Each render call builds its own canvas, palette and resource map, so nothing drawn in one call
 * carries over into another.
 */
internal class ShelfBitmapRenderer(
    private val context: Context,
    private val artworkLoader: ShelfArtworkLoader,
    private val provider: () -> Any?,
) {
    private val canvasPainter = ShelfCanvasPainter()

    /**
     * Renders the complete scene into a 1080×1920 bitmap.
     */
    suspend fun renderSceneBitmap(
        scene: ShelfScene,
        appearance: LibraryShelfAppearance,
    ): Bitmap {
        // Rejects zero, negative, NaN and infinite widths, because the pixel scale below is 1080
        // divided by this value.
        require(scene.rowWidth.isFinite() && scene.rowWidth > 0.0)
        // The bitmap is allocated before loading so the catch block can recycle it, and the caller
        // owns it only when the method returns normally.
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        return try {
            // Pre-load assets before drawing
            val resourceIds = (
                ShelfAssetResources.backgroundResources(appearance.style) +
                    ShelfAssetResources.plankResources(appearance) + R.drawable.bookshelf_logo_white
                ).toList()
            loadArtworkChain(resourceIds, 0, LinkedHashMap()) { loaded ->
                val canvas = Canvas(bitmap)
                // Maps scene units to pixels across the fixed 1080-pixel width: a rowWidth of 540
                // gives a scale of 2, so a 204.9595-unit row takes about 410 pixels.
                val scale = 1080 / scene.rowWidth
                canvas.scale(scale.toFloat(), scale.toFloat())
                // Scene rows are numbered from 1, because rowNumberOffset is 1 and the first row
                // index is 0.
                drawRows(
                    canvas = canvas,
                    rows = scene.rows,
                    width = scene.rowWidth,
                    appearance = appearance,
                    surfacePainter = ShelfSurfacePainter(loaded::get),
                    palette = ShelfPalette.fromTheme(context),
                    itemScale = scale,
                    drawBackground = true,
                    rowNumberOffset = 1,
                    layoutScale = 1f,
                )
            }
            bitmap
        } catch (t: Throwable) {
            // Frees the pixel memory of the partly drawn bitmap, also on coroutine cancellation,
            // and then rethrows the original error.
            bitmap.recycle()
            throw t
        }
    }

    /** Renders the wall background into a bitmap of the given size. */
    suspend fun renderBitmap(
        appearance: LibraryShelfAppearance,
        width: Int,
        height: Int,
        drawBackground: Boolean,
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return try {
            // Only background drawables are needed here, and they are loaded even when
            // drawBackground is false.
            val resourceIds = ShelfAssetResources.backgroundResources(appearance.style).toList()
            loadArtworkChain(resourceIds, 0, LinkedHashMap()) { loaded ->
                val canvas = Canvas(bitmap)
                // When drawBackground is false, the bitmap is returned with the pixels it was
                // created with.
                if (drawBackground) {
                    ShelfSurfacePainter(loaded::get).drawBackground(
                        canvas,
                        ShelfPalette.fromTheme(context),
                        appearance.style,
                        width.toFloat(),
                        height.toFloat(),
                        false,
                    )
                }
            }
            bitmap
        } catch (t: Throwable) {
            bitmap.recycle()
            throw t
        }
    }

    /** Renders a single plank strip at the given scale. */
    suspend fun renderStrip(
        appearance: LibraryShelfAppearance,
        width: Int,
        scale: Float,
    ): Bitmap {
        // The plank is 24.8 units tall
        val bitmap = Bitmap.createBitmap(width, ceil(scale * 24.8).toInt(), Bitmap.Config.ARGB_8888)
        // The height above rounds the 24.8-unit plank up to whole pixels: scale 2.5 gives 62,
        // while scale 3 gives 74.4 and so 75.
        return try {
            val resourceIds = ShelfAssetResources.plankResources(appearance).toList()
            loadArtworkChain(
                resourceIds,
                0,
                LinkedHashMap(),
            ) { loaded ->
                val canvas = Canvas(bitmap)
                canvas.scale(scale, scale)
                // The width is converted back into plank units so that, after the canvas scale,
                // the plank spans the full bitmap: 1080 pixels at scale 3 is drawn as 360 units,
                // at y 0.
                ShelfSurfacePainter(loaded::get).drawPlank(canvas, ShelfPalette.fromTheme(context), appearance.style, width / scale, 0f)
            }
            bitmap
        } catch (t: Throwable) {
            bitmap.recycle()
            throw t
        }
    }

    /**
     * Renders a single row as its own bitmap.
     * itemScale is the pixel scale of the row; layoutScale is passed on to the row number.
     */
    suspend fun renderRowBitmap(
        row: ShelfSceneRow,
        rowWidth: Double,
        appearance: LibraryShelfAppearance,
        width: Int,
        height: Int,
        rowNumber: Int,
        layoutScale: Float,
        itemScale: Double,
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return try {
            val resourceIds = (
                ShelfAssetResources.backgroundResources(appearance.style) +
                    ShelfAssetResources.plankResources(appearance)
                ).toList()
            loadArtworkChain(resourceIds, 0, LinkedHashMap()) { loaded ->
                val canvas = Canvas(bitmap)
                // itemScale is both the canvas scale and, inside drawRows, the factor for artwork
                // request sizes, so the row is drawn in scene units at that pixel density.
                canvas.scale(itemScale.toFloat(), itemScale.toFloat())
                // Passing the row alone, with rowNumberOffset set to rowNumber, makes its label
                // equal rowNumber, because its index is 0.
                drawRows(
                    canvas = canvas,
                    rows = listOf(row),
                    width = rowWidth,
                    appearance = appearance,
                    surfacePainter = ShelfSurfacePainter(loaded::get),
                    palette = ShelfPalette.fromTheme(context),
                    itemScale = itemScale,
                    drawBackground = true,
                    rowNumberOffset = rowNumber,
                    layoutScale = layoutScale,
                )
            }
            bitmap
        } catch (t: Throwable) {
            bitmap.recycle()
            throw t
        }
    }

    /**
     * Draws the rows in three passes: backgrounds, items and row numbers per row;
     * then the planks under every row; then trailing pothos decorations on top.
     * Each row is 204.9595 units tall and followed by a 24.8 unit plank.
     */
    private suspend fun drawRows(
        canvas: Canvas,
        rows: List<ShelfSceneRow>,
        width: Double,
        appearance: LibraryShelfAppearance,
        surfacePainter: ShelfSurfacePainter,
        palette: ShelfPalette,
        itemScale: Double,
        drawBackground: Boolean,
        rowNumberOffset: Int,
        layoutScale: Float,
    ) {
        // Bitmap filtering smooths artwork that is scaled from its requested pixel size to its
        // destination rectangle.
        val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        // Row tops advance by 229.7595 units, which is a 204.9595-unit row plus its 24.8-unit
        // plank, so the second row starts at 229.7595 and its plank at 434.719.
        var rowY = 0.0
        rows.forEachIndexed { rowIndex, row ->
            canvas.save()
            // Translating once per row keeps item bounds relative to the row top, and save/restore
            // stops the translations from adding up.
            canvas.translate(0f, rowY.toFloat())

            if (drawBackground) {
                surfacePainter.drawBackground(
                    canvas,
                    palette,
                    appearance.style,
                    width.toFloat(),
                    204.95950000000005.toFloat(),
                    false,
                )
            }

            // Items from all groups are drawn in group order, and hidden items are skipped
            // entirely, including their artwork request.
            row.groups.flatMap { it.items }.filter { it.visible }.forEach { item ->
                canvas.save()
                canvas.translate(item.bounds.x.toFloat(), item.bounds.y.toFloat())
                val itemWidth = item.bounds.width
                val itemHeight = item.bounds.height
                // Flipped items are rotated 180° around their centre
                if (item.flipHorizontal) {
                    // Rotating about the item's centre keeps the turned artwork inside the same
                    // bounds.
                    canvas.rotate(180f, (itemWidth / 2).toFloat(), (itemHeight / 2).toFloat())
                }
                // Decorations are looked up by a key built from their id, and every other item
                // uses its own artwork reference.
                val imageKey = (item.item as? ShelfItem.DecorationPlacement)?.let {
                    "decoration:" + it.decorationId
                } ?: item.artworkReference
                // Use the book's actual orientation to decide the bitmap request size.
                val isHorizontalBook = (item.item as? ShelfItem.BookPlacement)
                    ?.orientation == BookOrientation.HORIZONTAL
                // Horizontal books swap width and height so the loader gets a portrait request: an
                // item of 120 by 30 units at itemScale 2 requests 60 by 240 pixels.
                val requestWidth = ((if (isHorizontalBook) itemHeight else itemWidth) * itemScale).toInt()
                val requestHeight = ((if (isHorizontalBook) itemWidth else itemHeight) * itemScale).toInt()
                // A null bitmap leaves the item's area undrawn.
                artworkLoader.loadScaled(
                    imageKey,
                    requestWidth,
                    requestHeight,
                ) { bitmap ->
                    if (bitmap != null) {
                        val drawWidth = itemWidth.toFloat()
                        val drawHeight = itemHeight.toFloat()
                        if (isHorizontalBook) {
                            // Horizontal books: the bitmap is portrait, so rotate it by 90°
                            canvas.save()
                            canvas.translate(drawWidth / 2f, drawHeight / 2f)
                            canvas.rotate(90f)
                            // After the 90° turn about the centre, this drawHeight-by-drawWidth
                            // rectangle covers exactly the item's drawWidth-by-drawHeight bounds.
                            canvas.drawBitmap(bitmap, null, RectF(-drawHeight / 2f, -drawWidth / 2f, drawHeight / 2f, drawWidth / 2f), bitmapPaint)
                            canvas.restore()
                        } else {
                            canvas.drawBitmap(bitmap, null, RectF(0f, 0f, drawWidth, drawHeight), bitmapPaint)
                        }
                    }
                }
                canvas.restore()
            }

            // The number is drawn after the items so it lies above them, and its label is
            // rowNumberOffset plus the zero-based index.
            surfacePainter.drawRowNumber(
                canvas,
                appearance,
                rowNumberOffset + rowIndex,
                width.toFloat(),
                204.95950000000005.toFloat(),
                layoutScale,
            )

            canvas.restore()
            rowY += 229.75950000000006
        }

        // Planks are drawn in a second pass at each row's bottom edge, so they paint over any
        // first-pass content that reaches past a row's 204.9595-unit height.
        var plankY = 0.0
        rows.forEach { _ ->
            surfacePainter.drawPlank(canvas, palette, appearance.style, width.toFloat(), (plankY + 204.95950000000005).toFloat())
            plankY += 229.75950000000006
        }

        // Trailing pothos decorations are drawn again after the planks so they sit on top.
        var pothosRowY = 0.0
        rows.forEach { row ->
            canvas.save()
            canvas.translate(0f, pothosRowY.toFloat())
            row.groups.flatMap { it.items }.filter { it.visible }.forEach { item ->
                if ((item.item as? ShelfItem.DecorationPlacement)?.decorationId == "trailing_pothos") {
                    artworkLoader.loadScaled(
                        "decoration:trailing_pothos",
                        (item.bounds.width * itemScale).toInt(),
                        (item.bounds.height * itemScale).toInt(),
                    ) { bitmap ->
                        if (bitmap != null) {
                            val bounds = item.bounds
                            canvas.drawBitmap(
                                bitmap,
                                null,
                                RectF(
                                    bounds.x.toFloat(),
                                    bounds.y.toFloat(),
                                    (bounds.x + bounds.width).toFloat(),
                                    (bounds.y + bounds.height).toFloat(),
                                ),
                                bitmapPaint,
                            )
                        }
                    }
                }
            }
            canvas.restore()
            pothosRowY += 229.75950000000006
        }
    }

    /**
     * Loads resources strictly one after another: each callback stores its result, which may be
     * null, under the resource id and recurses with the next index, and onComplete receives the
     * map once the index reaches the list size. An empty list calls onComplete at once, and a
     * repeated id is requested again and overwrites its earlier entry.
     */
    private suspend fun loadArtworkChain(
        resourceIds: List<Int>,
        index: Int,
        bitmaps: LinkedHashMap<Int, Bitmap?>,
        onComplete: suspend (LinkedHashMap<Int, Bitmap?>) -> Unit,
    ) {
        if (index == resourceIds.size) {
            onComplete(bitmaps)
            return
        }
        val resourceId = resourceIds[index]
        // The request size comes from the resource table, not from the size of the render target.
        val size = ShelfAssetResources.resourceSize(resourceId)
        val uri = ShelfAssetResources.resourceUri(context, resourceId)
        artworkLoader.loadScaled(uri, size.first, size.second) { bitmap ->
            bitmaps[resourceId] = bitmap
            loadArtworkChain(resourceIds, index + 1, bitmaps, onComplete)
        }
    }
}
