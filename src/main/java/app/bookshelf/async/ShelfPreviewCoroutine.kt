/*
 * Produces edit previews and preview images. A preview reduces the command against a snapshot that
 * the library repository saved for the affected books. Rendering paints the background over the
 * whole bitmap, fits up to three rows into a fixed centred area, then adds the logo.
 */
package app.bookshelf.async

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.domain.layout.ShelfScene
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.domain.repository.affectedBookIds
import com.velrefen.draletra.bookshelf.domain.usecase.PreviewShelfEditUseCase
import com.velrefen.draletra.bookshelf.rendering.ShelfSurfacePainter

suspend fun previewShelfEdit(useCase: PreviewShelfEditUseCase, session: ShelfEditSession, command: ShelfEditCommand, snapshot: ShelfLibrarySnapshot, catalog: ShelfDecorationCatalog) =
    useCase.reducer.reduce(catalog, command, session, loadPreviewSnapshot(useCase, session, command, snapshot))

suspend fun loadPreviewSnapshot(useCase: PreviewShelfEditUseCase, session: ShelfEditSession, command: ShelfEditCommand, snapshot: ShelfLibrarySnapshot): ShelfLibrarySnapshot {
    val ids = session.arrangement.affectedBookIds(command)
    // When no books are affected, the caller's snapshot is reused. A null from saveLibrary also
    // falls back to that snapshot.
    return if (ids.isEmpty()) snapshot else useCase.libraryRepository.saveLibrary(snapshot, ids) ?: snapshot
}

suspend fun renderShelfPreview(renderer: ShelfBitmapRenderer, bitmap: Bitmap, scene: ShelfScene, appearance: LibraryShelfAppearance, bitmaps: Map<Int, Bitmap>) {
    val canvas = Canvas(bitmap); val palette = renderer.paletteProvider(); val painter = ShelfSurfacePainter(bitmaps::get)
    val dark = renderer.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    // A 1080 px bitmap over a 540-unit row gives a scale of 2, so the background is drawn in scene
    // units with height bitmap.height / 2.
    val scale = bitmap.width.toDouble() / scene.rowWidth
    canvas.save(); canvas.scale(scale.toFloat(), scale.toFloat()); painter.drawBackground(canvas, palette, appearance.style, scene.rowWidth.toFloat(), (bitmap.height / scale).toFloat(), dark); canvas.restore()
    // Every row counts with the same fixed height.
    val rows = scene.rows.take(3); val used = rows.sumOf { 229.75950000000006 }; val rowScale = minOf(960.0 / scene.rowWidth, 1570.0 / used.coerceAtLeast(1.0)); val x = ((bitmap.width - scene.rowWidth * rowScale) / 2).toFloat()
    // save and restore keep this translate and scale away from the logo, which is placed in raw
    // bitmap pixels.
    canvas.save(); canvas.translate(x, 230f); canvas.scale(rowScale.toFloat(), rowScale.toFloat()); renderer.drawRows(canvas, rows, scene.rowWidth, appearance, painter, palette, rowScale, true, 0, 1f); canvas.restore()
    // The logo is drawn only if its drawable is in the map. For the WHITE style, SRC_IN tints it
    // with the palette's default colour.
    bitmaps[R.drawable.bookshelf_logo_white]?.let { logo -> val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { alpha = 255; if (appearance.style == ShelfStyle.WHITE) colorFilter = PorterDuffColorFilter(palette.defaultColor(appearance.style), PorterDuff.Mode.SRC_IN) }; canvas.drawBitmap(logo, null, RectF(405f, 60f, 675f, 151f), paint) }
    // Runs after every draw that uses the painter.
    painter.clearCache()
}
