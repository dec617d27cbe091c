/*
 * Wraps ItemTouchHelper's callback for left swipes only: getSwipeDirs allows or blocks each row
 * before a swipe starts, onChildDraw repaints the red strip and icon under the row on every frame
 * of the slide, and onMove returning false turns off drag reordering.
 */
package com.velrefen.draletra.helpers.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-left-to-delete for list rows: only rows whose adapter position passes [isSwipeable] can be
 * swiped, and a red background with a delete icon is drawn behind the row as it slides. What a
 * swipe deletes is up to the subclass's onSwiped.
 */
abstract class SwipeToDeleteCallback(
    context: Context,
    private val isSwipeable: (Int) -> Boolean,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background = ColorDrawable(Color.parseColor("#F44336"))
    private val deleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        // NO_POSITION means the holder has no place in its adapter, such as while its row is being
        // removed; returning 0 then forbids any swipe.
        if (position == RecyclerView.NO_POSITION || !isSwipeable(position)) return 0
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val item = viewHolder.itemView
        if (dX < 0) {
            // The strip covers only the part the row has uncovered: row right 1080 and dX -300
            // give bounds from 780 to 1080.
            background.setBounds(item.right + dX.toInt(), item.top, item.right, item.bottom)
            background.draw(c)
            deleteIcon?.let { icon ->
                val margin = (item.height - icon.intrinsicHeight) / 2
                val top = item.top + margin
                val right = item.right - margin
                icon.setBounds(right - icon.intrinsicWidth, top, right, top + icon.intrinsicHeight)
                icon.draw(c)
            }
        }
        // Called after the background so the translated row is drawn on top of it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
