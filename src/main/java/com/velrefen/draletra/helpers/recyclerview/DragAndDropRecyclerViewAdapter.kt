/*
 * Adds long-press drag reordering to BaseRecyclerViewAdapter through an ItemTouchHelper that is
 * built lazily and attached when the adapter joins a RecyclerView. Subclasses register a move
 * handler, and optionally a draggable test, through onAttach or setMoveHandler. The touch callback
 * forwards each move's positions to that handler. It uses the test both to stop an item from being
 * dragged and to stop items from being dropped over it.
 */
package com.velrefen.draletra.helpers.recyclerview

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

@Suppress("UNCHECKED_CAST")
abstract class DragAndDropRecyclerViewAdapter<T>(itemComparator: ((T, T) -> Boolean)?) :
    BaseRecyclerViewAdapter<T>(itemComparator as ((Any, Any) -> Boolean)?) {

    /**
     * Must be set through onAttach or setMoveHandler before the first drag move, or onMove throws
     * because the lateinit is unset.
     */
    private lateinit var onItemMoved: (Int, Int) -> Unit
    /**
     * Optional; while it is unset, every item can be dragged and dropped over.
     */
    protected lateinit var isDraggable: (ViewHolder) -> Boolean

    protected val itemTouchHelper: ItemTouchHelper by lazy {
        createItemTouchHelper(this)
    }

    private fun createItemTouchHelper(adapter: DragAndDropRecyclerViewAdapter<T>): ItemTouchHelper {
        val simpleItemTouchCallback =
            object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
            ) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: ViewHolder,
                    target: ViewHolder
                ): Boolean {
                    // Returning true tells ItemTouchHelper the move happened, so the handler
                    // itself must reorder the data and notify the adapter.
                    adapter.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                    return true
                }

                override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                    // do nothing
                }

                // Dims the lifted item to half opacity; clearView restores full opacity when the
                // drag ends.
                override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
                    super.onSelectedChanged(viewHolder, actionState)

                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                        viewHolder.itemView.alpha = 0.5f
                    }
                }

                override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
                    super.clearView(recyclerView, viewHolder)
                    viewHolder.itemView.alpha = 1.0f
                }

                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: ViewHolder
                ): Int {
                    // For example, with isDraggable returning false for a header row, that row
                    // gets no drag flags and cannot be picked up, while other rows may move in all
                    // four directions.
                    return if (adapter::isDraggable.isInitialized && !adapter.isDraggable.invoke(viewHolder)) {
                        makeMovementFlags(0, 0)
                    } else {
                        makeMovementFlags(
                            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
                            0
                        )
                    }
                }

                override fun isLongPressDragEnabled(): Boolean {
                    return true
                }

                override fun canDropOver(
                    recyclerView: RecyclerView,
                    current: ViewHolder,
                    target: ViewHolder
                ): Boolean {
                    // Checks the target, not the dragged item, so an undraggable row also cannot
                    // be displaced by another.
                    return if (adapter::isDraggable.isInitialized) adapter.isDraggable.invoke(target) else true
                }
            }

        return ItemTouchHelper(simpleItemTouchCallback)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /** The subclasses' names for the base's diff callback and move handler. */
    protected val itemCallback get() = differCallback
    protected fun setMoveHandler(onItemMoved: (Int, Int) -> Unit) = onAttach(onItemMoved)

    /**
     * A null isDraggable leaves any earlier test in place rather than clearing it.
     */
    protected fun onAttach(
        onItemMoved: (Int, Int) -> Unit,
        isDraggable: ((ViewHolder) -> Boolean)? = null,
    ) {
        this.onItemMoved = onItemMoved
        isDraggable?.let { this.isDraggable = it }
    }
}
