/*
 * Draws one bookshelf row as a FrameLayout. Each visible shelf item gets a child view, and edit
 * controls sit above them; one logical unit is mapped to one density-independent pixel, shifted
 * right by a fixed inset. bind() takes a ShelfRowUi, reuses or removes child views by item and
 * group id, and wires touch, long-click and drag handlers that start single-item or whole-group
 * drags. The drag listener reports drag positions in logical units through onDragTarget. The
 * caller answers through sceneRow, movingGroupId, movingItemId and hover(), which together drive
 * the outlines and the preview offsets applied by refreshSnapshot(). Locked rows are blurred: API
 * 31+ hardware canvases use a RenderEffect, and other canvases use a downscaled, cached bitmap
 * with a bloom pass.
 */
package com.velrefen.draletra.bookshelf.presentation.views

import android.content.ClipData
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.LifecycleCoroutineScope
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.layout.ShelfBounds
import com.velrefen.draletra.bookshelf.domain.layout.ShelfRowSpace
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneRow
import com.velrefen.draletra.bookshelf.domain.layout.freeSpaces
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.bookshelf.presentation.ShelfRowUi
import com.velrefen.draletra.bookshelf.presentation.gestures.ShelfDrag
import com.velrefen.draletra.bookshelf.rendering.ShelfAssetImages
import com.velrefen.draletra.bookshelf.rendering.ShelfAssetResources
import com.velrefen.draletra.bookshelf.rendering.ShelfCanvasPainter
import com.velrefen.draletra.bookshelf.rendering.ShelfPalette
import com.velrefen.draletra.bookshelf.rendering.ShelfSurfacePainter
import com.velrefen.draletra.bookshelf.rendering.isTemporarilyDetached
import jp.wasabeef.glide.transformations.internal.FastBlur
import java.util.UUID
import kotlin.math.roundToInt

// Logical height of one row and of its shelf surface, in unscaled units.
private const val ROW_HEIGHT = 229.75950000000006
/**
 * Passed as the surface height to every painter call, and used by onLayout to put add-decoration
 * buttons 44 logical units above this height.
 */
private const val SHELF_HEIGHT = 204.95950000000005

// One bookshelf row: draws the shelf surface and lays out its item views and edit controls.
@Suppress("TooManyFunctions", "LargeClass")
internal class ShelfRowView(context: Context) : FrameLayout(context) {

    /**
     * Re-read from the theme in bind, onAttachedToWindow and onConfigurationChanged, so the plank
     * colours follow the current theme.
     */
    private var palette = ShelfPalette.fromTheme(context)
    /**
     * The appearance used by dispatchDraw and for plank assets; bind adds an autumn-leaves accent
     * when the row is locked. onDraw and drawSurface read the row's own appearance instead.
     */
    private var appearance = LibraryShelfAppearance()
    internal var rowUi: ShelfRowUi? = null
    /**
     * The bound layout: visible items of every group, flattened in group order. onMeasure,
     * onLayout and drawItems read it; previews never change it.
     */
    private var placedItems: List<ShelfSceneItem> = emptyList()
    /**
     * Child views keyed by item id and reused across binds; bind drops entries whose id is no
     * longer among the visible items.
     */
    internal val itemViews = mutableMapOf<String, ShelfItemView>()
    /**
     * Keyed by group id; filled only while an unlocked row is being edited, otherwise bind empties
     * it.
     */
    private val groupMenuButtons = mutableMapOf<String, AppCompatImageButton>()
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val artworkImages = ShelfAssetImages(this)
    /**
     * The surface painter looks bitmaps up through artworkImages, so clearing artworkImages on
     * detach also takes away what the painter can draw until the next bind.
     */
    private val surfacePainter = ShelfSurfacePainter(artworkImages.bitmaps::get)

    /**
     * Kept index for index with spaces by bind; onLayout reads spaces[index] for each button and
     * relies on both lists having the same size.
     */
    private val decorationButtons = mutableListOf<AppCompatImageButton>()
    private var spaces: List<ShelfRowSpace> = emptyList()

    var onItem: (ShelfSceneItem, String) -> Unit = { _, _ -> }
    var onUnlock: () -> Unit = {}
    /**
     * Receives the drag state, the bound row, the logical x and y, whether the event is the drop,
     * and this view.
     */
    var onDragTarget: (ShelfDrag, ShelfSceneRow, Double, Double, Boolean, ShelfRowView) -> Unit =
        { _, _, _, _, _, _ -> }
    var onDragEnded: () -> Unit = {}
    var onAddDecoration: (String, ShelfRowSpace) -> Unit = { _, _ -> }
    var onRemoveDecoration: (String) -> Unit = {}
    var onBeginEditing: () -> Unit = {}
    var onGroupMenu: (ShelfSceneItem, String, View) -> Unit = { _, _, _ -> }
    /**
     * Returns the id of the group currently chosen for moving, or null. Touches on that group's
     * items start a group drag, and dispatchDraw outlines that group.
     */
    var groupToMove: () -> String? = { null }
    var onGroupDragStarted: () -> Unit = {}

    private val tempRect = RectF()
    private val cachePaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    /**
     * When true, a temporary detach keeps the blur cache and artwork. The value is copied into
     * item views only when they are created.
     */
    internal var retainArtworkOnDetach = false
    private var renderEffect: RenderEffect? = null
    private var cacheBitmap: Bitmap? = null
    private var cacheCanvas: Canvas? = null
    /**
     * Set by every invalidate(); the software blur path in draw re-renders its bitmap only while
     * this is true.
     */
    private var cacheDirty = true
    private var hoverBounds: ShelfBounds? = null
    private var hoverValid = false
    /**
     * Preview state written by the caller during a drag; hover(null, false) or an invalid hover
     * resets all three.
     */
    internal var sceneRow: ShelfSceneRow? = null
    internal var movingGroupId: String? = null
    internal var movingItemId: String? = null

    init {
        // FrameLayout skips onDraw by default; the plank is painted there, so drawing must be
        // enabled.
        setWillNotDraw(false)
        // Children shifted by preview translations, or by the group-drag shadow offsets, may reach
        // past the row's edge and must not be cut off.
        clipChildren = false
        setOnDragListener { _, event ->
            val drag = event.localState as? ShelfDrag ?: return@setOnDragListener false
            val row = rowUi?.takeIf { it.editing }?.row ?: return@setOnDragListener false
            when (event.action) {
                // Returning false for DRAG_STARTED stops this view from receiving later events of
                // that drag, so a locked row never gets location or drop events.
                DragEvent.ACTION_DRAG_STARTED -> !row.locked

                DragEvent.ACTION_DRAG_LOCATION,
                DragEvent.ACTION_DROP -> {
                    // Pixels become logical units by removing the inset and the sub-pixel row
                    // offset, then dividing by density. For example, with density 2, event.x 140
                    // gives (140 − 40) / 2 = 50.
                    onDragTarget(
                        drag,
                        row,
                        (event.x - bookInset) / ratio,
                        (event.y - rowOrigin) / ratio,
                        event.action == DragEvent.ACTION_DROP,
                        this
                    )
                    true
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    // Undoes the intercept block that a group drag set on ACTION_DOWN, so the
                    // parent can scroll again.
                    parent?.requestDisallowInterceptTouchEvent(false)
                    // Restores items faded to 0.35 or 0.25 when a drag started, whether or not it
                    // ended in a drop.
                    itemViews.values.forEach { it.alpha = 1f }
                    // Clears the outline and preview state, and through refreshSnapshot moves
                    // items back to their bound positions.
                    hover(null, false)
                    onDragEnded()
                    true
                }

                DragEvent.ACTION_DRAG_EXITED -> {
                    hover(null, false)
                    true
                }

                else -> true
            }
        }
    }

    internal fun bind(
        row: ShelfRowUi,
        artwork: ResolveShelfArtworkUseCase,
        scope: LifecycleCoroutineScope
    ) {
        // Clears any highlight and preview left from the previous binding before the new row
        // replaces rowUi.
        hover(null, false)
        rowUi = row
        palette = ShelfPalette.fromTheme(context)
        val rawRow = row.row
        val groups = rawRow.groups
        val isLocked = rawRow.locked
        val rawAppearance = row.appearance
        // copy adds the accent only to this view's appearance, leaving the row's own appearance as
        // it was.
        appearance = if (isLocked) {
            rawAppearance.copy(accents = rawAppearance.accents + ShelfAccent.AUTUMN_LEAVES)
        } else {
            rawAppearance
        }
        artworkImages.bind(isLocked, ShelfAssetResources.plankResources(appearance))
        val rawPlaced = groups.flatMap { it.items }
        // Invisible items get no child view, are not measured or laid out, and are not drawn by
        // drawItems.
        val sceneItems = rawPlaced.filter { it.visible }
        placedItems = sceneItems
        val apiLevel = Build.VERSION.SDK_INT
        val effect =
            if (apiLevel >= Build.VERSION_CODES.S && isLocked) {
                // The blur is built once and reused by later binds; onConfigurationChanged
                // discards it so the next locked bind rebuilds it. Its radius is 8 dp, so density
                // 3 gives 24 px.
                renderEffect ?: run {
                    val radius = resources.displayMetrics.density * 8f
                    RenderEffect.createBlurEffect(
                        radius,
                        radius,
                        Shader.TileMode.CLAMP
                    ).also {
                        renderEffect = it
                    }
                }
            } else {
                null
            }
        // On API 31+ this also applies null for unlocked rows, which removes a blur left by an
        // earlier locked binding.
        if (apiLevel >= Build.VERSION_CODES.S) setRenderEffect(effect)
        // Only locked rows use the software blur bitmap, so unlocked rows free it straight away.
        if (!isLocked) releaseCache()
        setOnClickListener { onUnlock() }
        // setOnClickListener makes the view clickable, so clickability is set afterwards; only
        // locked rows react to taps, by calling onUnlock.
        isClickable = isLocked
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        val ids = sceneItems.mapTo(HashSet()) { it.item.id }
        // Views whose item has gone or become invisible release their artwork and leave the
        // hierarchy. Their map entry is removed first, so the getOrPut below creates a new view if
        // the id returns later.
        itemViews.keys.filterNot(ids::contains).forEach {
            val dead = itemViews.remove(it)
            if (dead != null) {
                dead.clearArtwork()
                removeView(dead)
            }
        }
        groups.forEach { group ->
            group.items.filter { it.visible }.forEach { placed ->
                val gid = placed.item.id
                val view =
                    itemViews.getOrPut(gid) {
                        ShelfItemView(
                            context
                        ).also {
                            it.retainArtworkOnDetach = retainArtworkOnDetach
                            addView(it)
                        }
                    }
                view.bindItem(placed, artwork, scope, isLocked)
                view.isEnabled = !isLocked
                view.isClickable = !isLocked
                view.isFocusable = !isLocked
                view.importantForAccessibility =
                    if (isLocked) {
                        IMPORTANT_FOR_ACCESSIBILITY_NO
                    } else {
                        IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                if (placed.item is ShelfItem.DecorationPlacement) {
                    view.contentDescription =
                        context.getString(
                            R.string.shelf_replace_decoration
                        )
                }
                view.alpha = 1f
                view.setOnClickListener { this.onItem(placed, group.id) }
                // One-element arrays let the touch listener and the long-click listener of this
                // view share the last ACTION_DOWN position, because a long-click callback gets no
                // coordinates.
                val downX = floatArrayOf(0f)
                val downY = floatArrayOf(0f)
                // Every event records its down point. Only when this item's group is chosen for
                // moving in an editable, unlocked row does the listener consume events and start
                // the group drag on ACTION_DOWN. Otherwise it returns false, so normal click and
                // long-click handling runs.
                view.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        downX[0] = event.x
                        downY[0] = event.y
                    }
                    if (row.editing && !row.row.locked &&
                        groupToMove() == group.id
                    ) {
                        when (event.actionMasked) {
                            MotionEvent.ACTION_DOWN -> {
                                parent?.requestDisallowInterceptTouchEvent(true)
                                // The anchor is the touch point in logical units, plus the item's
                                // offset inside its group. For example, with density 2, event.x
                                // 30, item x 120 and group x 100, the anchor x is 15 + 20 = 35.
                                startGroupDrag(
                                    group.id,
                                    Pair(
                                        event.x / ratio + (placed.bounds.x - group.bounds.x),
                                        event.y / ratio + (placed.bounds.y - group.bounds.y)
                                    )
                                )
                            }

                            MotionEvent.ACTION_UP,
                            MotionEvent.ACTION_CANCEL -> {
                                parent?.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                        return@setOnTouchListener true
                    }
                    false
                }
                view.setOnLongClickListener {
                    // A locked row offers no long-click action, so the system treats the long
                    // press as unhandled.
                    if (row.row.locked) return@setOnLongClickListener false
                    // On a row that is not being edited, a long press only asks to start editing;
                    // it does not begin a drag.
                    if (!row.editing) {
                        onBeginEditing()
                        return@setOnLongClickListener true
                    }
                    // Inside the group chosen for moving, a long press drags the whole group from
                    // the recorded down point.
                    if (groupToMove() == group.id) {
                        return@setOnLongClickListener startGroupDrag(
                            group.id,
                            Pair(
                                downX[0] / ratio + (placed.bounds.x - group.bounds.x),
                                downY[0] / ratio + (placed.bounds.y - group.bounds.y)
                            )
                        )
                    }
                    val item = placed.item
                    val itemId = item.id
                    val orientation = (item as? ShelfItem.BookPlacement)?.orientation
                    // A single-item drag: item and group ids, the book orientation (null for other
                    // items), the down point in logical units, a fresh random id for this drag,
                    // false where startGroupDrag passes true, and the item's own width.
                    val state =
                        ShelfDrag(
                            itemId,
                            group.id,
                            orientation,
                            downX[0] / ratio,
                            downY[0] / ratio,
                            UUID.randomUUID().toString(),
                            false,
                            placed.bounds.width
                        )
                    val shadow =
                        object : DragShadowBuilder(view) {
                            // The shadow is the item view's laid-out size, at least 1 px per side.
                            // The touch point is clamped inside it, so a recorded down point
                            // outside the view still maps onto the shadow edge.
                            override fun onProvideShadowMetrics(size: Point, touch: Point) {
                                size.set(
                                    view.width.coerceAtLeast(1),
                                    view.height.coerceAtLeast(1)
                                )
                                touch.set(
                                    downX[0].roundToInt().coerceIn(0, size.x),
                                    downY[0].roundToInt().coerceIn(0, size.y)
                                )
                            }
                        }
                    // The clip text carries the item id; this class's own drag listener reads only
                    // the local ShelfDrag state.
                    val data = ClipData.newPlainText("bookshelf", itemId)
                    val result =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            view.startDragAndDrop(
                                data,
                                shadow,
                                state,
                                0
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            view.startDrag(
                                data,
                                shadow,
                                state,
                                0
                            )
                        }
                    if (result) {
                        // The source item dims while its shadow follows the finger; the drag-end
                        // branch of the drag listener restores alpha 1.
                        view.alpha = 0.35f
                        (parent as? View)?.invalidate()
                    }
                    result
                }
                // Must come after the click and long-click listeners, which make the view clickable.
                view.isClickable = !isLocked
                // A locked row's items must not start edit mode or drags on a long press.
                view.isLongClickable = !isLocked
            }
        }
        // Group menus and add-decoration buttons exist only while an unlocked row is being edited;
        // otherwise the empty lists below remove every existing control.
        val showMenus =
            row.editing &&
                !rawRow.locked
        val activeGroups =
            if (showMenus) {
                // A group with no visible item has nothing to anchor a button to, so it gets none.
                groups.filter { it.items.any { item -> item.visible } }
            } else {
                emptyList()
            }
        val activeGroupIds = activeGroups.mapTo(HashSet()) { it.id }
        groupMenuButtons.keys.filterNot(activeGroupIds::contains).forEach {
            val stale = groupMenuButtons.remove(it)
            if (stale != null) {
                removeView(stale)
            }
        }
        activeGroups.forEach { group ->
            val anchor = group.items.first { it.visible }
            val decoration = anchor.item as? ShelfItem.DecorationPlacement
            val button =
                groupMenuButtons.getOrPut(group.id) {
                    createEditButton(
                            R.drawable.shelf_ic_more,
                            ""
                        ) {}
                        .also {
                            addView(it)
                        }
                }
            button.setImageResource(
                if (decoration == null) {
                    R.drawable.shelf_ic_more
                } else {
                    R.drawable.shelf_ic_minus
                }
            )
            button.contentDescription =
                if (decoration == null) {
                    context.getString(R.string.shelf_edit_book, anchor.book?.title.orEmpty())
                } else {
                    context.getString(R.string.shelf_remove_decoration)
                }
            button.setOnClickListener {
                if (decoration == null) {
                    onGroupMenu(anchor, group.id, button)
                } else {
                    onRemoveDecoration(group.id)
                }
            }
            // Moves the button to the end of the child list, so it draws and receives touches
            // above the item views.
            button.bringToFront()
        }
        val minimumDecorationWidth = row.minimumDecorationWidth
        spaces =
            if (showMenus &&
                minimumDecorationWidth != null
            ) {
                // Keeps only the free gaps at least as long as the larger of 40 and the row's
                // minimum decoration width. With a minimum of 30, a gap of 50 passes; with a
                // minimum of 55, it does not.
                rawRow.freeSpaces(
                    row.rowWidth,
                    row.groupSpacing
                ).filter {
                    it.length >= maxOf(
                        40.0,
                        minimumDecorationWidth
                    )
                }
            } else {
                emptyList()
            }
        // Removes surplus buttons from the end, then adds new ones, so existing buttons are reused
        // and the list ends up the same size as spaces.
        while (decorationButtons.size > spaces.size) {
            removeView(
                decorationButtons.removeAt(
                    decorationButtons.lastIndex
                )
            )
        }
        while (decorationButtons.size < spaces.size) {
            decorationButtons.add(
                createEditButton(
                    R.drawable.shelf_ic_add,
                    context.getString(R.string.shelf_add_decoration)
                ) {}.also { icon -> addView(icon) }
            )
        }
        decorationButtons.forEachIndexed { index, button ->
            val space = spaces[index]
            // The space is captured now, but the row id is read from rowUi when the button is
            // clicked.
            button.setOnClickListener {
                rowUi?.let { current ->
                    onAddDecoration(
                        current.row.id,
                        space
                    )
                }
            }
            button.bringToFront()
        }
        // Counts and bounds may have changed, so measure and layout must run again; onLayout then
        // reapplies any preview offsets.
        requestLayout()
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching may have cleared the artwork and the cache, so reattaching reloads the theme,
        // marks the blur bitmap stale and binds the plank assets again for the current lock state.
        palette = ShelfPalette.fromTheme(context)
        cacheDirty = true
        val row = rowUi
        if (row != null) {
            val assets = ShelfAssetResources.plankResources(appearance)
            artworkImages.bind(row.row.locked, assets)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        palette = ShelfPalette.fromTheme(context)
        // Dropping the cached blur makes the next locked bind rebuild it with the current display
        // metrics; the effect already set on the view stays until then.
        renderEffect = null
        invalidate()
    }

    override fun onDetachedFromWindow() {
        // Frees the blur bitmap, the artwork and the painter cache, unless artwork retention is on
        // and this detach is only temporary.
        if (!retainArtworkOnDetach ||
            !isTemporarilyDetached(
                this
            )
        ) {
            releaseCache()
            artworkImages.clear()
            surfacePainter.clearCache()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Starts a drag of every visible item in the group, from an anchor given in logical units
     * relative to the group's top-left. It returns false without dragging when the row is unbound,
     * not being edited or locked, or when the group is missing or has no visible item. On success,
     * the group's items fade and onGroupDragStarted is called.
     */
    fun startGroupDrag(groupId: String, anchor: Pair<Double, Double>): Boolean {
        val row = rowUi ?: return false
        if (!row.editing || row.row.locked) return false
        val group = row.row.groups.firstOrNull { it.id == groupId } ?: return false
        val anchorItem = group.items.firstOrNull { it.visible }
        if (anchorItem == null) return false

        val item = anchorItem.item
        // Clamping keeps the anchor inside the group, so the touch point derived from it falls
        // inside the shadow.
        val anchorX = anchor.first.coerceIn(0.0, group.bounds.width)
        val anchorY = anchor.second.coerceIn(0.0, group.bounds.height)
        val orientation = (item as? ShelfItem.BookPlacement)?.orientation
        val state =
            ShelfDrag(
                item.id,
                groupId,
                orientation,
                anchorX,
                anchorY,
                UUID.randomUUID().toString(),
                true,
                group.bounds.width
            )
        val shadow =
            object : DragShadowBuilder(
                this
            ) {
                override fun onProvideShadowMetrics(
                    size: Point,
                    touch: Point
                ) {
                    // The shadow is the group's bounds in pixels; for example, a width of 90 units
                    // at density 2 gives 180 px.
                    val width =
                        (group.bounds.width * ratio).roundToInt()
                            .coerceAtLeast(1)
                    val height =
                        (group.bounds.height * ratio).roundToInt()
                            .coerceAtLeast(1)
                    size.set(width, height)
                    val pointX =
                        (anchorX * ratio).roundToInt()
                            .coerceIn(0, size.x)
                    val pointY =
                        (anchorY * ratio).roundToInt()
                            .coerceIn(0, size.y)
                    touch.set(pointX, pointY)
                }

                override fun onDrawShadow(canvas: Canvas) {
                    canvas.save()
                    // The shadow canvas starts at the group's top-left corner, so it is shifted
                    // back by the group's pixel position in this row. Each item view can then be
                    // drawn at its own left, top and translation, as this layout draws it.
                    canvas.translate(
                        (-bookInset - group.bounds.x * ratio).toFloat(),
                        (-rowOrigin - group.bounds.y * ratio).toFloat()
                    )
                    group.items.filter { it.visible }.forEach { placed ->
                        val view = itemViews[placed.item.id] ?: return@forEach
                        canvas.save()
                        val dragOriginX = view.left + view.translationX
                        val dragOriginY = view.top + view.translationY
                        canvas.translate(dragOriginX, dragOriginY)
                        // Applies the same scale that onLayout set on the view, so the shadow
                        // items match their drawn size.
                        canvas.scale(view.scaleX, view.scaleY)
                        view.draw(canvas)
                        canvas.restore()
                    }
                    canvas.restore()
                }
            }
        val data = ClipData.newPlainText("bookshelf-group", groupId)
        val result =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startDragAndDrop(
                    data,
                    shadow,
                    state,
                    0
                )
            } else {
                @Suppress("DEPRECATION")
                startDrag(
                    data,
                    shadow,
                    state,
                    0
                )
            }
        if (result) {
            // The shadow now stands for the group, so fade its source items.
            group.items.forEach { itemViews[it.item.id]?.alpha = 0.25f }
            onGroupDragStarted()
            (parent as? View)?.invalidate()
        }
        return result
    }

    /**
     * Horizontal pixel offset of logical x = 0: 20 dp, so 40 px at density 2.
     */
    private val bookInset: Double
        get() = resources.displayMetrics.density * 20.0
    /**
     * Pixels per logical unit, equal to the display density.
     */
    private val ratio: Double
        get() = logicalScale
    /**
     * The fractional pixel part of this row's exact top, in the range −0.5 to 0.5. With density 2
     * and rowIndex 1, the raw value is 459.519, which rounds to 460, giving −0.481. If this row's
     * top sits at the rounded value, content drawn at this offset lands where the exact top would
     * be.
     */
    private val rowOrigin: Double
        get() {
            val row = rowUi ?: return 0.0
            val raw = ROW_HEIGHT * row.rowIndex * ratio
            return raw - raw.roundToInt()
        }
    val logicalScale: Double
        get() = resources.displayMetrics.density.toDouble()

    /**
     * Routing every redraw request through here makes any change, including hover and bind,
     * re-render the software blur bitmap on its next draw.
     */
    override fun invalidate() {
        cacheDirty = true
        super.invalidate()
    }

    /**
     * Children are drawn first. Then come accents, string lights for locked rows and drawItems for
     * locked rows, and finally the hover and moving-group outlines on top of everything.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val placed = rowUi
        if (placed != null) {
            val row = placed.row
            canvas.save()
            canvas.translate(
                0f,
                rowOrigin.toFloat()
            )
            canvas.scale(
                ratio.toFloat(),
                ratio.toFloat()
            )
            val rowIndex = placed.rowIndex
            // The canvas is scaled to logical units, so the width passed is the view width divided
            // by density.
            surfacePainter.drawAccents(
                canvas,
                appearance,
                rowIndex,
                (width / ratio).toFloat(),
                SHELF_HEIGHT.toFloat(),
                1f
            )
            // Unlocked rows get their string lights from drawSurface instead, which draws into a
            // canvas in the parent's coordinates.
            if (row.locked) {
                surfacePainter.drawStringLights(
                    canvas,
                    appearance,
                    (width / ratio).toFloat(),
                    SHELF_HEIGHT.toFloat()
                )
            }
            canvas.restore()
            if (row.locked) drawItems(canvas)
        }
        val bounds = hoverBounds
        if (bounds != null) {
            highlightPaint.style = Paint.Style.STROKE
            highlightPaint.strokeWidth = 3f
            // Green marks a valid drop target and red an invalid one; this stroke is 3 px, while
            // the moving-group outline below is 3 dp.
            highlightPaint.color =
                if (hoverValid) {
                    Color.rgb(
                        40,
                        170,
                        100
                    )
                } else {
                    Color.rgb(
                        200,
                        60,
                        60
                    )
                }
            // Logical bounds are turned into pixels with the same inset and row offset that
            // onLayout uses.
            canvas.drawRect(
                (bookInset + bounds.x * ratio).toFloat(),
                (rowOrigin + bounds.y * ratio).toFloat(),
                (bookInset + (bounds.x + bounds.width) * ratio).toFloat(),
                (rowOrigin + (bounds.y + bounds.height) * ratio).toFloat(),
                highlightPaint
            )
            highlightPaint.style = Paint.Style.FILL
        }
        // Redrawn on every frame while groupToMove names a group of this row, so the outline
        // follows preview changes.
        val moving =
            rowUi?.row?.groups?.firstOrNull { it.id == groupToMove() }
        if (moving != null) {
            highlightPaint.style = Paint.Style.STROKE
            highlightPaint.strokeWidth = 3 * resources.displayMetrics.density
            highlightPaint.color = Color.rgb(100, 210, 255)
            val bounds = moving.bounds
            canvas.drawRect(
                (bookInset + bounds.x * ratio).toFloat(),
                (rowOrigin + bounds.y * ratio).toFloat(),
                (bookInset + (bounds.x + bounds.width) * ratio).toFloat(),
                (rowOrigin + (bounds.y + bounds.height) * ratio).toFloat(),
                highlightPaint
            )
            highlightPaint.style = Paint.Style.FILL
        }
    }

    /**
     * With null or invalid bounds, the preview state is cleared and items go back to their bound
     * positions. With valid bounds, whatever sceneRow the caller set before this call is left in
     * place. Both this view and its parent are invalidated.
     */
    fun hover(bounds: ShelfBounds?, valid: Boolean) {
        if (bounds == null || !valid) {
            sceneRow = null
            movingGroupId = null
            movingItemId = null
            refreshSnapshot()
        }
        hoverBounds = bounds
        hoverValid = valid
        invalidate()
        (parent as? View)?.invalidate()
    }

    // Offsets item views towards their preview position, falling back to the bound layout.
    fun refreshSnapshot() {
        // The bound layout includes invisible items. The preview leaves out the moving group and
        // the moving item, so those views fall back to their bound positions.
        val current =
            rowUi?.row?.groups
                ?.flatMap { it.items }
                ?.associateBy { it.item.id }
                ?: emptyMap()
        val preview =
            sceneRow?.groups
                ?.filter { it.id != movingGroupId }
                ?.flatMap { it.items }
                ?.filter { it.item.id != movingItemId }
                ?.associateBy { it.item.id }
                ?: emptyMap()
        itemViews.forEach { (id, view) ->
            val bounds = preview[id]?.bounds ?: current[id]?.bounds
            // The translation moves the view from its laid-out left to the target x. For example,
            // with density 2, left 140 and target x 70, the shift is 140 + 40 − 140 = 40 px.
            view.translationX =
                if (bounds != null) {
                    (bounds.x * ratio + bookInset - view.left).toFloat()
                } else {
                    0f
                }
            view.translationY =
                if (bounds != null) {
                    (bounds.y * ratio + rowOrigin - view.top).toFloat()
                } else {
                    0f
                }
        }
        // Edit controls become invisible whenever a preview row is set, and reappear once hover
        // clears it.
        val controlsAlpha = if (sceneRow == null) 1f else 0f
        groupMenuButtons.values.forEach { it.alpha = controlsAlpha }
        decorationButtons.forEach { it.alpha = controlsAlpha }
    }

    /**
     * Unbound and unlocked rows draw normally, and API 31+ hardware canvases get their blur from
     * the RenderEffect. Every other locked case renders into a small bitmap that is blurred and
     * then stretched back.
     */
    override fun draw(canvas: Canvas) {
        val placed = rowUi
        if (placed == null ||
            !placed.row.locked
        ) {
            super.draw(canvas)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            canvas.isHardwareAccelerated
        ) {
            super.draw(canvas)
            return
        }
        // A zero-size view has nothing to draw, and the scale below would otherwise divide by
        // zero.
        if (width <= 0 || height <= 0) return
        // One cache pixel covers 4 dp. At density 2, a 1080 × 460 row gives a 135 × 58 bitmap.
        val downscale = 4 * resources.displayMetrics.density
        val scaledWidth =
            (width / downscale).roundToInt().coerceAtLeast(1)
        val scaledHeight =
            (height / downscale).roundToInt().coerceAtLeast(1)
        // The bitmap is kept while its size matches. Otherwise the old one is recycled and a new
        // one is marked dirty so it is filled before use.
        val bitmap =
            cacheBitmap
                ?.takeIf { it.width == scaledWidth && it.height == scaledHeight }
                ?: run {
                    releaseCache()
                    Bitmap.createBitmap(
                        scaledWidth,
                        scaledHeight,
                        Bitmap.Config.ARGB_8888
                    ).also {
                        cacheBitmap = it
                        cacheCanvas = Canvas(it)
                        cacheDirty = true
                    }
                }
        // Renders the whole view at reduced scale into the cache, including background, plank,
        // children and overlays, then applies the bloom; later frames only stretch the cached
        // result.
        if (cacheDirty) {
            bitmap.eraseColor(Color.TRANSPARENT)
            val scaledCanvas = cacheCanvas!!
            scaledCanvas.save()
            scaledCanvas.scale(
                scaledWidth.toFloat() / width,
                scaledHeight.toFloat() / height
            )
            super.draw(scaledCanvas)
            scaledCanvas.restore()
            applyOpticalBloom(bitmap)
            cacheDirty = false
        }
        tempRect.set(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )
        // A null source rectangle stretches the whole bitmap over the view; cachePaint's bitmap
        // filtering smooths the upscale.
        canvas.drawBitmap(
            bitmap,
            null,
            tempRect,
            cachePaint
        )
    }

    /**
     * Blurs colour and alpha separately. Colour is first premultiplied by alpha, and alpha is
     * stored as an opaque grey image. Both are blurred in place, then the colour is divided by the
     * blurred alpha. Blurring premultiplied colour keeps transparent pixels from pulling dark
     * colour into the edges.
     */
    private fun applyOpticalBloom(bitmap: Bitmap) {
        val pixelCount = bitmap.width * bitmap.height
        val premultiplied = IntArray(pixelCount)
        val alpha = IntArray(pixelCount)
        bitmap.getPixels(
            premultiplied,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        )
        for (i in 0 until pixelCount) {
            val pixel = premultiplied[i]
            val pixelAlpha = Color.alpha(pixel)
            alpha[i] = Color.rgb(pixelAlpha, pixelAlpha, pixelAlpha)
            // Integer premultiplication truncates; for example, red 200 at alpha 128 becomes 200 ×
            // 128 / 255 = 100.
            premultiplied[i] =
                Color.rgb(
                    Color.red(pixel) * pixelAlpha / 255,
                    Color.green(pixel) * pixelAlpha / 255,
                    Color.blue(pixel) * pixelAlpha / 255
                )
        }
        bitmap.setPixels(
            premultiplied,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        )
        // With true, FastBlur blurs this bitmap itself, which the getPixels right after relies on.
        FastBlur.blur(bitmap, 2, true)
        bitmap.getPixels(
            premultiplied,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        )
        bitmap.setPixels(
            alpha,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        )
        FastBlur.blur(bitmap, 2, true)
        bitmap.getPixels(
            alpha,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        )
        for (i in 0 until pixelCount) {
            // The alpha image is grey, so any channel holds the blurred alpha; red is read.
            val blurredAlpha = Color.red(alpha[i])
            premultiplied[i] =
                if (blurredAlpha == 0) {
                    0
                } else {
                    // Un-premultiplies with a clamp. For example, blurred red 50 at blurred alpha
                    // 64 becomes 255 × 50 / 64 = 199.
                    Color.argb(
                        blurredAlpha,
                        (255 * Color.red(premultiplied[i]) / blurredAlpha).coerceAtMost(255),
                        (255 * Color.green(premultiplied[i]) / blurredAlpha)
                            .coerceAtMost(255),
                        (255 * Color.blue(premultiplied[i]) / blurredAlpha).coerceAtMost(255),
                    )
                }
        }
        bitmap.setPixels(
            premultiplied,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        )
    }

    /**
     * The canvas is dropped along with the bitmap it wraps; the next software draw of a locked row
     * allocates a new pair.
     */
    fun releaseCache() {
        cacheCanvas = null
        cacheBitmap?.recycle()
        cacheBitmap = null
    }

    /**
     * Draws the string lights of an unlocked row into a canvas in the parent's coordinates, offset
     * by this view's left and top plus the row offset. It does nothing for locked or unbound rows.
     */
    fun drawSurface(canvas: Canvas) {
        val placed = rowUi
        if (placed == null ||
            placed.row.locked
        ) {
            return
        }
        canvas.save()
        canvas.translate(
            left.toFloat(),
            top + rowOrigin.toFloat()
        )
        canvas.scale(
            ratio.toFloat(),
            ratio.toFloat()
        )
        val activeRowWidth = (width / ratio).toFloat()
        surfacePainter.drawStringLights(
            canvas,
            placed.appearance,
            activeRowWidth,
            SHELF_HEIGHT.toFloat()
        )
        canvas.restore()
    }

    /**
     * For each bound item with artwork, draws the trailing pothos in logical units. The canvas is
     * moved by the difference between the view's current translation and the translation its bound
     * position would give, so the drawing follows preview offsets.
     */
    fun drawItems(canvas: Canvas) {
        canvas.save()
        canvas.translate(
            bookInset.toFloat(),
            rowOrigin.toFloat()
        )
        canvas.scale(
            ratio.toFloat(),
            ratio.toFloat()
        )
        // Only ids present in placedItems are drawn; views without a current item or artwork are
        // skipped.
        itemViews.forEach { (id, view) ->
            val snapshot =
                placedItems.firstOrNull { it.item.id == id } ?: return@forEach
            val bounds = snapshot.bounds
            val snapshotX = bounds.x * ratio + bookInset - view.left
            val snapshotY = bounds.y * ratio + rowOrigin - view.top
            canvas.save()
            canvas.translate(
                ((view.translationX - snapshotX) / ratio).toFloat(),
                ((view.translationY - snapshotY) / ratio).toFloat()
            )
            val item = view.item
            if (item != null) {
                val artwork = view.artworkBitmap
                if (artwork != null) {
                    // Carries the view's fade into the paint; for example, alpha 0.35 gives 89.
                    // The paint goes back to opaque afterwards.
                    view.paint.alpha = ((255 * view.alpha).toInt()).coerceIn(0, 255)
                    ShelfCanvasPainter.drawTrailingPothos(
                        canvas,
                        view.paint,
                        item,
                        artwork
                    )
                    view.paint.alpha = 255
                }
            }
            canvas.restore()
        }
        canvas.restore()
    }

    /**
     * The plank is painted here, beneath the children, because FrameLayout draws children after
     * onDraw.
     */
    override fun onDraw(canvas: Canvas) {
        val placed = rowUi ?: return
        canvas.save()
        canvas.translate(
            0f,
            rowOrigin.toFloat()
        )
        canvas.scale(
            ratio.toFloat(),
            ratio.toFloat()
        )
        surfacePainter.drawPlank(
            canvas,
            palette,
            placed.appearance.style,
            (width / ratio).toFloat(),
            SHELF_HEIGHT.toFloat()
        )
        canvas.restore()
    }

    /**
     * The row height is the difference of rounded running offsets, so rows stacked in order tile
     * without gaps. At density 2, row 0 is 460 px and row 1 is 919 − 460 = 459 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val placed = rowUi
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val scale = logicalScale
        val firstRow = placed?.rowIndex ?: 0
        val rowHeight =
            ((firstRow + 1) * ROW_HEIGHT * scale).roundToInt() -
                (firstRow * ROW_HEIGHT * scale).roundToInt()
        setMeasuredDimension(
            width,
            rowHeight
        )
        // Each item is measured exactly at its bounds in pixels, with at least 1 px per side.
        placedItems.forEach { placed ->
            val view = itemViews[placed.item.id] ?: return@forEach
            view.measure(
                MeasureSpec.makeMeasureSpec(
                    (placed.bounds.width * scale).roundToInt().coerceAtLeast(1),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    (placed.bounds.height * scale).roundToInt()
                        .coerceAtLeast(1),
                    MeasureSpec.EXACTLY
                )
            )
        }
        // Group menu and decoration buttons are fixed 40 dp squares.
        val controlSize = (40 * resources.displayMetrics.density).roundToInt()
        val controlSpec =
            MeasureSpec.makeMeasureSpec(
                controlSize,
                MeasureSpec.EXACTLY
            )
        groupMenuButtons.values.forEach {
            it.measure(
                controlSpec,
                controlSpec
            )
        }
        decorationButtons.forEach {
            it.measure(
                controlSpec,
                controlSpec
            )
        }
    }

    /**
     * Places items at rounded pixel positions. The scale then corrects rounding, so the drawn size
     * matches the exact bounds; for example, 33.3 units at density 3 measures 100 px with scaleX
     * 0.999.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val scale = ratio
        val inset = bookInset
        placedItems.forEach { placed ->
            val bounds = placed.bounds
            val view = itemViews[placed.item.id] ?: return@forEach
            val x = (bounds.x * scale + inset).roundToInt()
            val y = (bounds.y * scale + rowOrigin).roundToInt()
            view.layout(
                x,
                y,
                x + view.measuredWidth,
                y + view.measuredHeight
            )
            // Keep translationX/Y free for previews; use scale to match item size
            view.pivotX = 0f
            // A top-left pivot makes the scale grow from the laid-out corner, matching the
            // position math in refreshSnapshot and drawItems.
            view.pivotY = 0f
            view.scaleX = ((bounds.width * scale) / view.measuredWidth).toFloat()
            view.scaleY = ((bounds.height * scale) / view.measuredHeight).toFloat()
        }
        rowUi?.row?.groups?.forEach { group ->
            val groupId = group.id
            val bounds = group.bounds
            val button = groupMenuButtons[groupId] ?: return@forEach
            // The group button is centred on the group's top-right corner, then kept inside the
            // row's width.
            val x =
                (
                    inset + (bounds.x + bounds.width) * scale -
                        button.measuredWidth / 2.0
                    ).roundToInt()
                    .coerceIn(0, (width - button.measuredWidth).coerceAtLeast(0))
            // The button is centred on the group's top edge but never placed above the row's top.
            val y =
                (bounds.y * scale - button.measuredHeight / 2.0).roundToInt()
                    .coerceAtLeast(0)
            button.layout(
                x,
                y,
                x + button.measuredWidth,
                y + button.measuredHeight
            )
        }
        decorationButtons.forEachIndexed { index, button ->
            val space = spaces[index]
            // Centres the add button on the middle of its free space.
            val x = (inset + (space.start + space.length / 2.0) * scale - button.measuredWidth / 2.0).roundToInt()
            val y =
                ((
                    SHELF_HEIGHT -
                        44
                    ) * scale
                    )
                    .roundToInt()
            button.layout(
                x,
                y,
                x + button.measuredWidth,
                y + button.measuredHeight
            )
        }
        // Preview translations are measured from each view's left and top, which layout has just
        // changed.
        refreshSnapshot()
    }

    /**
     * Builds a badge-backed, dark-tinted button with 12 dp padding that calls action on click.
     * bind passes an empty action and sets the real click listener afterwards.
     */
    fun createEditButton(icon: Int, label: String, action: () -> Unit): AppCompatImageButton =
        AppCompatImageButton(context)
            .apply {
                setBackgroundResource(R.drawable.shelf_edit_badge)
                setImageResource(icon)
                imageTintList = ColorStateList.valueOf(
                    Color.rgb(25, 25, 25)
                )
                val padding = (12 * resources.displayMetrics.density).roundToInt()
                setPadding(padding, padding, padding, padding)
                contentDescription = label
                setOnClickListener { action() }
            }
}
