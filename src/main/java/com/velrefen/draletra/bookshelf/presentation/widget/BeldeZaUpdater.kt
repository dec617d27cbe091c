/*
 * Redraws the home-screen widgets of the bookshelf provider. For each widget id, it reads the
 * host's reported sizes and loads a snapshot sized to the tallest of them. It then renders a
 * backdrop, a plank strip and up to three row bitmaps, and pushes a RemoteViews that covers each
 * size. Bitmap dimensions and render density are derived from the screen's pixel count, which
 * keeps the rendering work in proportion to the display. Refreshes run one at a time under a
 * mutex. A failure on one widget is logged and reported in the Boolean result without stopping the
 * others.
 */
package com.velrefen.draletra.bookshelf.presentation.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatDelegate
import com.twodoor.draletra.R
import app.bookshelf.async.BeldeZaLoadLambda
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.domain.layout.BeldeZaViewport
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.domain.model.BeldeZaSize
import com.velrefen.draletra.bookshelf.domain.model.BeldeZaSnapshot
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.runStorageOperation
import com.velrefen.draletra.bookshelf.rendering.ShelfPalette
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The context supplies resources, display metrics and the package name. The use case feeds
 * snapshot loading, and the renderer draws every bitmap the widget shows.
 */
class BeldeZaUpdater internal constructor(
    private val context: Context,
    private val beldeZaUseCase: GetBeldeZaUseCase,
    private val bitmapRenderer: ShelfBitmapRenderer,
) {
    /**
     * Held for a whole refreshWidgets call, so concurrent refreshes run one after another and
     * never interleave updates to the same widgets.
     */
    private val mutex = Mutex()

    /** Redraws every bookshelf widget; returns false if any of them failed. */
    suspend fun refreshWidgets(): Boolean = mutex.withLock {
        val manager = AppWidgetManager.getInstance(context)
        val provider = ComponentName(context, BookshelfWidgetProvider::class.java)
        val ids = manager.getAppWidgetIds(provider)
        var refreshed = true

        // Each widget is handled independently: an exception inside the try only marks the result
        // false, and the loop moves on to the next id.
        ids.forEach { widgetId ->
            try {
                val options = manager.getAppWidgetOptions(widgetId)
                // Sizes come from the host in dp. Defaults apply when an option is missing, and
                // each value is clamped to at least 1 so later divisions and bitmap sizes never
                // hit zero.
                val minWidth = max(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250), 1)
                val maxWidth = max(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, minWidth), 1)
                val minHeight = max(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110), 1)
                // Size lists exist only on API 31 and above. Non-positive and repeated entries are
                // dropped, and at most 16 are kept, since every size gets its own set of bitmaps.
                val reportedSizes = if (Build.VERSION.SDK_INT >= 31) {
                    options.getParcelableArrayList<SizeF>(AppWidgetManager.OPTION_APPWIDGET_SIZES)
                        .orEmpty()
                        .filter { it.width > 0f && it.height > 0f }
                        .distinct()
                        .take(16)
                } else {
                    emptyList()
                }
                // Without an explicit maximum height, the tallest reported size is used, falling
                // back to the minimum height.
                val maxHeight = max(
                    options.getInt(
                        AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT,
                        reportedSizes.maxOfOrNull { it.height.roundToInt() } ?: minHeight,
                    ),
                    1,
                )
                val portrait = SizeF(minWidth.toFloat(), maxHeight.toFloat())
                val landscape = SizeF(maxWidth.toFloat(), minHeight.toFloat())
                // The portrait and landscape pair is used only when the host reported no sizes,
                // which is always the case below API 31. distinct collapses the pair when both are
                // equal.
                val widgetSizes = reportedSizes.ifEmpty { listOf(portrait, landscape).distinct() }

                // The snapshot is laid out at a fixed width of 400 and the tallest candidate
                // height. rows is empty whenever the snapshot is null.
                val size = BeldeZaSize(400, max(widgetSizes.maxOf { it.height.roundToInt() }, 1))
                val snapshot = loadSnapshot(widgetId, size)
                val rowWidth = snapshot?.scene?.rowWidth ?: 400.0
                val rows = snapshot?.scene?.rows.orEmpty().take(3)
                val displayMetrics = context.resources.displayMetrics
                val screenPixels =
                    (displayMetrics.widthPixels.toDouble() * displayMetrics.heightPixels).coerceAtLeast(1.0)
                // The backdrop pixel budget is a quarter of the screen, capped at 262144 and split
                // across sizes. For example, on a 1080×2400 screen a quarter is 648000, so the cap
                // of 262144 applies, and with two sizes each backdrop may use 131072 pixels.
                val pixelsPerSize = max(min(262144, (screenPixels / 4).toInt()) / widgetSizes.size, 1)
                val backdrops = widgetSizes.associateWith { renderBitmap(snapshot, it, pixelsPerSize) }

                // One row height per distinct size, reused as a map key in buildViews, which
                // recomputes it with the same expression so the Double keys match exactly.
                val rowHeights = widgetSizes.map {
                    BeldeZaSize(max(it.width.roundToInt(), 1), max(it.height.roundToInt(), 1))
                        .itemWidth - 16.8 - 8.0
                }.distinct()
                // Estimates the dp area of everything rendered at the scene density: every row
                // bitmap for every row height, plus a strip per size.
                val sceneArea = rowWidth * rowHeights.sumOf { it + 96.0 } * max(rows.size, 1)
                val totalArea = widgetSizes.sumOf { it.width.toDouble() } * 24.8 + sceneArea
                // Render density is capped by the screen density, a 1024 px row width and ~90% of the screen area.
                val densityDpi = max(
                    (
                        min(
                            displayMetrics.density.toDouble(),
                            min(1024 / rowWidth, sqrt(screenPixels * 0.9 / totalArea)),
                        ) * 160
                        ).toInt(),
                    1,
                )
                // For example, with rowWidth 400 the row cap is 1024/400 = 2.56. On a 2.75 density
                // screen with enough area, that gives 409 dpi, so renderDensity is 2.55625.
                val renderDensity = densityDpi / 160f

                // The plank strip spans the full width of each size in pixels; it is null when
                // there is no snapshot.
                val planks = widgetSizes.associateWith {
                    if (snapshot == null) {
                        null
                    } else {
                        bitmapRenderer.renderStrip(
                            snapshot.appearance,
                            max((it.width * renderDensity).roundToInt(), 1),
                            renderDensity,
                        )
                    }
                }
                // requireNotNull cannot fail here, because rows is non-empty only when a snapshot
                // was loaded.
                val rowImages = rowHeights.associateWith { rowHeight ->
                    rows.mapIndexed { index, row ->
                        val appearance = requireNotNull(snapshot).appearance
                        val widthPx = max(ceil(rowWidth * renderDensity).toInt(), 1)
                        val heightPx = max(ceil((rowHeight + 96.0) * renderDensity).toInt(), 1)
                        // Tagging each bitmap with densityDpi lets the ImageView scale its pixels
                        // back to the intended dp size.
                        bitmapRenderer.renderRowBitmap(
                            row,
                            rowWidth,
                            appearance,
                            widthPx,
                            heightPx,
                            index,
                            renderDensity,
                            rowHeight,
                        ).also { it.setDensity(densityDpi) }
                    }
                }

                // Builds the views for one size, using the bitmaps prepared above for that exact
                // SizeF.
                fun buildViews(viewSize: SizeF): RemoteViews {
                    val imageIds = listOf(R.id.widgetImage, R.id.widgetSecondImage, R.id.widgetThirdImage)
                    val layoutSize = BeldeZaSize(
                        max(viewSize.width.roundToInt(), 1),
                        max(viewSize.height.roundToInt(), 1),
                    )
                    // columnCount of the layout size decides how many of the three rows are shown.
                    val rowCount = layoutSize.columnCount
                    val viewportWidth = max(viewSize.width - 12.0, 1.0)
                    val rtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    // In RTL layouts the shelf is scrolled so that its end is visible.
                    val scrollOffset = if (rtl) max(rowWidth - viewportWidth, 0.0) else 0.0
                    val viewport = BeldeZaViewport(scrollOffset, viewportWidth)
                    val backdrop = backdrops[viewSize]
                    val plank = planks[viewSize]
                    // getValue throws if no bitmaps exist for this row height. The exception is
                    // caught by the loop, and the widget then counts as failed.
                    val rowBitmaps = rowImages.getValue(layoutSize.itemWidth - 16.8 - 8.0)
                    val visibleRows = rows.take(rowCount)
                    // The widget id is passed to the activity as an extra. It is also the
                    // PendingIntent request code, so each widget keeps its own PendingIntent,
                    // because extras alone do not make two intents distinct.
                    val intent = Intent(context, MainActivity::class.java)
                        .putExtra("bookshelf_widget_id", widgetId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val views = RemoteViews(context.packageName, R.layout.widget_bookshelf)

                    // A white shelf gets palette-coloured text on a mostly opaque light
                    // background; other styles get white text on translucent black.
                    val lightShelf = snapshot?.appearance?.style == ShelfStyle.WHITE
                    val messageColor = if (lightShelf) {
                        ShelfPalette.defaultColor(ShelfStyle.WHITE)
                    } else {
                        Color.WHITE
                    }
                    views.setTextColor(R.id.widgetMessage, messageColor)
                    views.setInt(
                        R.id.widgetMessage,
                        "setBackgroundColor",
                        if (lightShelf) 0x99FAF8F3.toInt() else 0x66000000,
                    )
                    views.setImageViewBitmap(R.id.widgetBackdrop, backdrop)
                    // All three planks share one bitmap.
                    views.setImageViewBitmap(R.id.widgetFirstPlank, plank)
                    views.setImageViewBitmap(R.id.widgetSecondPlank, plank)
                    views.setImageViewBitmap(R.id.widgetThirdPlank, plank)
                    // Missing rows get a null bitmap, which clears any image from an earlier
                    // update.
                    views.setImageViewBitmap(R.id.widgetImage, rowBitmaps.getOrNull(0))
                    views.setImageViewBitmap(R.id.widgetSecondImage, rowBitmaps.getOrNull(1))
                    views.setImageViewBitmap(R.id.widgetThirdImage, rowBitmaps.getOrNull(2))
                    views.setViewVisibility(R.id.widgetSecondRow, if (rowCount >= 2) View.VISIBLE else View.GONE)
                    views.setViewVisibility(R.id.widgetThirdRow, if (rowCount >= 3) View.VISIBLE else View.GONE)
                    views.setOnClickPendingIntent(
                        R.id.widgetRoot,
                        PendingIntent.getActivity(
                            context,
                            widgetId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        ),
                    )
                    // The empty-shelf message appears only when no visible row holds any item.
                    val hasBooks = visibleRows.any { row -> row.groups.any { it.items.isNotEmpty() } }
                    views.setViewVisibility(R.id.widgetMessage, if (hasBooks) View.GONE else View.VISIBLE)

                    // Each row image is described by the titles of items that overlap the visible
                    // horizontal window. When none have a title, the shelf title string is used.
                    imageIds.forEachIndexed { index, imageId ->
                        val visibleItems = visibleRows.getOrNull(index)
                            ?.groups
                            ?.flatMap { it.items }
                            ?.filter { item ->
                                item.visible &&
                                    item.bounds.x < scrollOffset + viewport.width &&
                                    item.bounds.x + item.bounds.width > scrollOffset
                            }
                            .orEmpty()
                        val description = visibleItems.mapNotNull { it.book?.title }
                            .joinToString(", ")
                            .ifBlank { context.getString(R.string.shelf_title) }
                        views.setContentDescription(imageId, description)
                    }

                    // Center the rows vertically, with at most 8 dp above them.
                    val freeSpace = (layoutSize.height - layoutSize.itemWidth * rowCount) / 2
                    val topPadding = (min(8.0, max(freeSpace, 0.0)) * displayMetrics.density).roundToInt()
                    val bottomPadding = (viewSize.height * displayMetrics.density).roundToInt() - topPadding -
                        (layoutSize.itemWidth * rowCount * displayMetrics.density).roundToInt()
                    views.setViewPadding(R.id.widgetRows, 0, topPadding, 0, max(bottomPadding, 0))
                    val scrollPx = (scrollOffset * displayMetrics.density).roundToInt()
                    // A negative left padding shifts each row image left by the scroll offset,
                    // exposing the end of the shelf in RTL.
                    imageIds.forEach { views.setViewPadding(it, -scrollPx, 0, 0, 0) }
                    return views
                }

                // Below API 31 only the landscape and portrait pair can be supplied. Newer hosts
                // pick from the size map.
                val views = if (Build.VERSION.SDK_INT < 31) {
                    RemoteViews(buildViews(landscape), buildViews(portrait))
                } else {
                    RemoteViews(widgetSizes.associateWith { buildViews(it) })
                }
                // The ids were read before the suspending loads, so each one is rechecked against
                // this provider before its views are replaced.
                if (manager.isBookshelfWidget(widgetId)) {
                    manager.updateAppWidget(widgetId, views)
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown so it stops the refresh instead of being logged as a
                // widget failure.
                throw error
            } catch (error: Exception) {
                Log.w("BookshelfWidget", "Cannot refresh widget $widgetId", error)
                refreshed = false
            }
        }
        refreshed
    }

    /**
     * A storage failure becomes an IllegalStateException, which the caller's catch turns into a
     * failed widget. A null success value means the widget is drawn without a snapshot.
     */
    private suspend fun loadSnapshot(
        appWidgetId: Int,
        size: BeldeZaSize,
    ): BeldeZaSnapshot? = when (val result = runStorageOperation { BeldeZaLoadLambda(appWidgetId, beldeZaUseCase, size)() }) {
        is ShelfResult.Failure -> error("Widget snapshot failed: ${result.reason}")
        is ShelfResult.Success -> result.value as BeldeZaSnapshot?
    }

    private fun AppWidgetManager.isBookshelfWidget(appWidgetId: Int): Boolean {
        return getAppWidgetInfo(appWidgetId)?.provider == ComponentName(
            context,
            BookshelfWidgetProvider::class.java,
        )
    }

    /**
     * Returns null without a snapshot. Otherwise the backdrop is scaled down, never up, so its
     * longer side is at most 512 and its area is at most maxPixels. For example, 400×600 with
     * 131072 pixels gives scales of 0.853 and 0.739, so the bitmap is 296×443.
     */
    private suspend fun renderBitmap(
        snapshot: BeldeZaSnapshot?,
        size: SizeF,
        maxPixels: Int,
    ): Bitmap? {
        snapshot ?: return null
        val maxDimension = 512
        val scaleX = maxDimension / max(size.width, size.height)
        val scaleY = sqrt(maxPixels / (size.height * size.width))
        val scale = min(1f, min(scaleX, scaleY))
        val width = max((size.width * scale).roundToInt(), 1)
        val height = max((size.height * scale).roundToInt(), 1)

        // An explicit app-wide night mode wins. Any other setting falls back to the night bits of
        // the system configuration.
        val nightMode = AppCompatDelegate.getDefaultNightMode()
        val darkMode = when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_NO -> false
            AppCompatDelegate.MODE_NIGHT_YES -> true
            else ->
                context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }

        return bitmapRenderer.renderBitmap(
            snapshot.appearance,
            width,
            height,
            darkMode,
        )
    }
}
