/*
 * Lays adapter items along one axis as a carousel whose centered item is at scrollOffset /
 * itemSpacing. Every child uses the size measured from item 0. onLayoutChildren measures, derives
 * layoutSize, centerOffset and itemSpacing, then calls fillLayout. fillLayout keeps only a window
 * of positions around the viewport and scales, rotates and fades each child by its distance from
 * the center. Scroll calls shift scrollOffset and refill. When scrolling goes idle, an animator
 * snaps to the nearest item, and updateSelectedPosition reports that item to the listener. A
 * restored or early scrollToPosition target is held until the next layout.
 */
package com.velrefen.draletra.helpers.recyclerview

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Carousel layout manager for recycler.
 * User can scroll to any position.
 *
 * @param infinite If true, items can list infinitely.
 * @param rotateItems Items rotate radially to layout.
 * @param scaleFactor Item spacing as a fraction of the item size, in the range [0, 1]; other values fall back to 0.5.
 * @param enlargeCenter If true, the spacing factor is 1.1 and [scaleFactor] is ignored.
 * @param fadeItems Alpha-fade items on edges.
 * @param scrollable If false, scrolling is disabled.
 * @param orientation Layout orientation: [RecyclerView.HORIZONTAL] or [RecyclerView.VERTICAL].
 */
class CarouselLayoutManager(
    private val infinite: Boolean,
    private val rotateItems: Boolean,
    scaleFactor: Float,
    enlargeCenter: Boolean,
    private val fadeItems: Boolean,
    private val scrollable: Boolean,
    @RecyclerView.Orientation private val orientation: Int,
) : RecyclerView.LayoutManager() {
    /**
     * For example, 0.8 is kept, 1.5 becomes 0.5, and enlargeCenter gives 1.1, which puts items
     * slightly farther apart than their own size.
     */
    private val scaleFactor = if (enlargeCenter) 1.1f else when (scaleFactor) {
        in 0f..1f -> scaleFactor
        else -> 0.5f
    }
    /**
     * Pixel offset along the axis. Position p is centered when it equals p * itemSpacing. In
     * infinite mode it can go negative or past the last item.
     */
    private var scrollOffset = 0
    private var offsetAnimator: ValueAnimator? = null
    /**
     * Keyed by logical position, which in infinite mode can be negative or at least itemCount. It
     * is not the adapter position.
     */
    private val children = SparseArray<View>()
    /**
     * Recycler and state are cached from the last layout so that animator frames and
     * scrollToPosition can refill outside a layout pass.
     */
    private var recycler: RecyclerView.Recycler? = null
    private var state: RecyclerView.State? = null
    var onSelectedListener: OnSelected? = null
    var selectedPosition: Int = 0
    /**
     * Applied and reset by the next onLayoutChildren once itemSpacing is known.
     */
    private var pendingPosition = RecyclerView.NO_POSITION
    private var itemWidth = 0
    private var itemHeight = 0
    private var centerOffset = 0
    private var itemSpacing = 0
    private var layoutSize = 0

    /**
     * @suppress
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State,
        position: Int
    ) {
        // Does nothing in infinite mode. Otherwise position 3 with spacing 120 animates to offset
        // 360.
        if (!infinite) animateToOffset(scrollOffset, position * itemSpacing)
    }

    private fun animateToOffset(startOffset: Int, endOffset: Int) {
        // Clear the reference before cancelling so the end callback of the old animator is ignored.
        val runningAnimator = offsetAnimator
        offsetAnimator = null
        runningAnimator?.cancel()
        // An offset that is already aligned still reports the selection, so a snap with no
        // movement notifies the listener too.
        if (startOffset == endOffset) {
            updateSelectedPosition()
            return
        }
        val animator = ValueAnimator.ofInt(startOffset, endOffset).apply {
            duration = 100
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                scrollOffset = it.animatedValue as Int
                // Before the first layout, recycler and state are null, so frames only move the
                // offset.
                recycler?.let { it1 -> state?.let { it2 -> fillLayout(it1, it2) } }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // cancel() also fires onAnimationEnd, and this check drops that call from a
                    // superseded animator.
                    if (offsetAnimator != animation) return
                    offsetAnimator = null
                    updateSelectedPosition()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        offsetAnimator = animator
        animator.start()
    }

    /**
     * Rounds the offset to the nearest slot. With spacing 100, offset 260 gives 2, and its
     * remainder 60 >= 50 makes it 3. Offset -260 truncates to -2 with remainder -60 and becomes
     * -3, and 249 stays 2.
     */
    private fun getNearestPosition(): Int {
        if (itemSpacing == 0) return 0
        val offset = scrollOffset
        var position = offset / itemSpacing
        val offset2 = offset % itemSpacing
        if (abs(offset2) < itemSpacing / 2) return position
        position += if (offset2 > 0) 1 else -1
        return position
    }

    /**
     * Interface that listens to view layout changes.
     */
    interface OnSelected {
        /**
         * Called when item selected.
         *
         * @param position Item position.
         */
        fun onItemSelected(position: Int)
    }

    /**
     * Put on each child's tag to carry its logical position.
     */
    private data class TAG(private val pos: Int)
    /**
     * Saves only the selected adapter position; the offset is rebuilt from it on the next layout.
     */
    class SaveState(val position: Int) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(position)
        }
        companion object CREATOR: Parcelable.Creator<SaveState> {
            override fun createFromParcel(parcel: Parcel): SaveState = SaveState(parcel.readInt())
            override fun newArray(size: Int): Array<SaveState?> = arrayOfNulls(size)
        }
    }


    private fun scrollByAmount(
        amount: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val runningAnimator = offsetAnimator
        offsetAnimator = null
        runningAnimator?.cancel()
        // In finite mode the offset is clamped to [0, itemSpacing*(itemCount-1)]. With spacing
        // 100, 5 items and offset 350, a +200 scroll moves only 50. Returning that smaller
        // distance tells RecyclerView the edge was reached.
        val newOffset = if (infinite) scrollOffset + amount
        else scrollOffset + amount.coerceIn(
            -scrollOffset,
            itemSpacing * (itemCount - 1) - scrollOffset
        )
        val dScroll = newOffset - scrollOffset
        scrollOffset = newOffset
        fillLayout(recycler, state)
        return dScroll
    }

    private fun getItemSize(): Int = if (orientation == RecyclerView.HORIZONTAL) itemWidth else itemHeight

    private fun fillLayout(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.isPreLayout) return
        if (itemSpacing == 0) return
        val itemSize = getItemSize()
        // The window reaches one slot beyond each edge. With offset 0, layoutSize 1000, item size
        // 200 and spacing 100, the center is 400, so the window runs from -7 to 7.
        val firstNeededPosition =
            floor((scrollOffset - centerOffset.toFloat() - itemSize.toFloat()) / itemSpacing.toFloat()).toInt() - 1
        val lastNeededPosition =
            floor((scrollOffset.toFloat() + layoutSize.toFloat() - centerOffset.toFloat()) / itemSpacing.toFloat()).toInt() + 1
        val neededPositionsRange = firstNeededPosition..lastNeededPosition
        val recyclePositions = mutableListOf<Int>()
        // Keys are gathered first because removing from the SparseArray while walking its indices
        // would shift them.
        for (index in 0 until children.size()) {
            val key = children.keyAt(index)
            if (key !in neededPositionsRange) recyclePositions.add(key)
        }
        for (position in recyclePositions) {
            children[position]?.let {
                removeAndRecycleView(it, recycler)
            }
            children.remove(position)
        }
        if (neededPositionsRange.first <= neededPositionsRange.last)
            for (pos in neededPositionsRange) {
                // Finite mode skips slots outside the adapter. Infinite mode wraps, so with 5
                // items, slot -1 binds item 4 and slot 7 binds item 2.
                if ((infinite || pos >= 0 && pos < itemCount) && children.indexOfKey(pos) < 0) {
                    val childView = recycler.getViewForPosition((pos % itemCount + itemCount) % itemCount).apply {
                        tag = TAG(pos)
                    }
                    measureChildWithMargins(childView, 0, 0)
                    addView(childView, -1)
                    children.put(pos, childView)
                }
            }
        for (index in 0 until children.size()) {
            val childView = children.valueAt(index)
            val childPosition = children.keyAt(index)
            // For example, center 400, spacing 100, slot 2 and offset 150 place the child's
            // leading edge at 450.
            val offsetPos = centerOffset + itemSpacing * childPosition - scrollOffset

            if (orientation == RecyclerView.HORIZONTAL) {
                layoutDecorated(
                    childView,
                    offsetPos,
                    0,
                    offsetPos + itemWidth,
                    itemHeight
                )
            } else {
                layoutDecorated(
                    childView,
                    0,
                    offsetPos,
                    itemWidth,
                    offsetPos + itemHeight
                )
            }
            val space = abs(offsetPos - centerOffset).toFloat()
            // Scale is 1 at the center and falls over centerOffset + 1.25 * itemSize. With center
            // 400 and item size 200 the falloff length is 650, so a child 325 away reaches the 0.5
            // floor.
            val scale =
                1 - space / (centerOffset + itemSize / (1 - 0.2f))
            val newScale = scale.coerceIn(0.5f, 1f)
            childView.scaleX = newScale
            childView.scaleY = newScale
            if (rotateItems) {
                val center1 = offsetPos + itemSize / 2f
                val center2 = centerOffset + itemSize / 2f

                // Items before the center turn +50° at most and items after it turn -50°. With 5
                // items, spacing 100 and a distance of 125, the ratio is sqrt(0.25) = 0.5, so the
                // child turns 25°.
                val ratio = sqrt(
                    abs((center1 - center2) / (itemCount * itemSpacing))
                )
                val rotation = 50f * if (center1 > center2) -1 else 1
                if (orientation == RecyclerView.HORIZONTAL) {
                    childView.rotationY = rotation * abs(ratio)
                } else {
                    childView.rotationX = rotation * abs(ratio)
                }
            }
            if (fadeItems) {
                val space1 = abs(offsetPos - centerOffset).toFloat()
                // With center 400, item size 200 and factor 0.5 the fade length is 800. A child
                // 600 away gets alpha 0.25, which falls under 0.3 and is hidden entirely.
                val space2 = centerOffset + itemSize / scaleFactor
                val alpha = 1 - space1 / space2
                childView.alpha = when {
                    alpha < 0.3f -> 0f
                    alpha > 1 -> 1f
                    else -> alpha
                }

            }
        }
    }

    private fun updateSelectedPosition() {
        if (itemSpacing == 0 || itemCount == 0) return
        // Rounds to the nearest slot and wraps into range. With spacing 100 and 5 items, offset
        // -130 gives -1, which becomes 4.
        val position = (scrollOffset / itemSpacing.toFloat()).roundToInt() % itemCount
        selectedPosition = (position + itemCount) % itemCount
        onSelectedListener?.onItemSelected(selectedPosition)
    }

    /**
     * @suppress
     */
    override fun isAutoMeasureEnabled(): Boolean = true

    /**
     * @suppress
     */
    override fun removeAllViews() {
        // Resets the offset and selection to 0 without calling the listener.
        val runningAnimator = offsetAnimator
        offsetAnimator = null
        runningAnimator?.cancel()
        for (childIndex in childCount - 1 downTo 0) {
            removeViewAt(childIndex)
        }
        children.clear()
        scrollOffset = 0
        selectedPosition = 0
    }

    /**
     * @suppress
     */
    override fun canScrollHorizontally(): Boolean = scrollable && orientation == RecyclerView.HORIZONTAL

    /**
     * @suppress
     */
    override fun canScrollVertically(): Boolean = scrollable && orientation == RecyclerView.VERTICAL

    /**
     * @suppress
     */
    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        if (state.isPreLayout) return
        // An emptied adapter drops the views still shown; spacing 0 makes later scrolls fill
        // nothing until items come back.
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            children.clear()
            itemSpacing = 0
            return
        }
        this.recycler = recycler
        this.state = state
        // Item 0 serves as the size template: it is added, measured, read and then recycled before
        // the real fill.
        val scrap = recycler.getViewForPosition(0)
        addView(scrap)
        measureChildWithMargins(scrap, 0, 0)
        itemWidth = getDecoratedMeasuredWidth(scrap)
        itemHeight = getDecoratedMeasuredHeight(scrap)
        removeAndRecycleView(scrap, recycler)
        layoutSize = if (orientation == RecyclerView.HORIZONTAL) width - paddingLeft -
                paddingRight
        else height - paddingTop - paddingBottom
        // Places an item's leading edge so that it sits centered. A layout of 1000 with an item of
        // 200 gives 400.
        centerOffset = (layoutSize - getItemSize()) / 2
        itemSpacing = (getItemSize() * scaleFactor).roundToInt()
        // All views are scrapped and the map is cleared, so fillLayout rebinds every needed slot
        // at the new size.
        detachAndScrapAttachedViews(recycler)
        children.clear()
        // The pending position can only turn into an offset here, once itemSpacing is known.
        if (pendingPosition >= 0) {
            scrollOffset = pendingPosition * itemSpacing
            pendingPosition = RecyclerView.NO_POSITION
            updateSelectedPosition()
        }
        fillLayout(recycler, state)
    }

    /**
     * @suppress
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // selectedPosition is set at once, so a save before the next layout keeps the restored
        // value.
        if (state !is SaveState) return
        pendingPosition = state.position
        selectedPosition = pendingPosition
    }

    /**
     * @suppress
     */
    override fun onSaveInstanceState(): Parcelable = SaveState(selectedPosition)

    /**
     * @suppress
     */
    override fun onScrollStateChanged(state: Int) {
        // Snapping waits for the idle state so that drags and flings are not interrupted.
        if (state != RecyclerView.SCROLL_STATE_IDLE || itemSpacing == 0) return
        val position = getNearestPosition()
        animateToOffset(scrollOffset, position * itemSpacing)
    }

    /**
     * @suppress
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * @suppress
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int = scrollByAmount(dx, recycler, state)

    /**
     * Scroll to position without animation.
     *
     * @param position Item position.
     */
    override fun scrollToPosition(position: Int) {
        // Positions outside the adapter are ignored, in infinite mode too.
        if (position < 0 || position >= itemCount) return
        val runningAnimator = offsetAnimator
        offsetAnimator = null
        runningAnimator?.cancel()
        // Once a layout has cached recycler and state, the jump happens now. Otherwise the
        // position waits for the requested layout.
        recycler?.let {
            state?.let { state ->
                scrollOffset = position * itemSpacing
                fillLayout(it, state)
                updateSelectedPosition()
                return
            }
        }
        pendingPosition = position
        requestLayout()
    }

    /**
     * @suppress
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int = scrollByAmount(dy, recycler, state)

    /**
     * Builder for carousel layout manager.
     */
    class Builder() {
        /**
         * If true, items can list infinitely.
         */
        var infinite = false

        /**
         * Items rotate radially to layout.
         */
        var rotateItems = false

        /**
         * Item spacing as a fraction of the item size, in the range [0, 1]; other values fall back to 0.5.
         */
        var scaleFactor = 0.5f

        // When true, build passes a spacing factor of 1.1 and the scaleFactor set here has no
        // effect.
        var enlargeCenter: Boolean = false

        /**
         * Alpha-fade items on edges.
         */
        var fadeItems = false

        /**
         * If false, scrolling is disabled.
         */
        var scrollable = false

        /**
         * Layout orientation: [RecyclerView.HORIZONTAL] or [RecyclerView.VERTICAL].
         */
        var orientation = RecyclerView.HORIZONTAL

        /**
         * Builds carousel layout manager.
         *
         * @return Carousel layout manager.
         */
        fun build(): CarouselLayoutManager = CarouselLayoutManager(
            infinite,
            rotateItems,
            scaleFactor,
            enlargeCenter,
            fadeItems,
            scrollable,
            orientation,
        )
    }

    companion object
}
