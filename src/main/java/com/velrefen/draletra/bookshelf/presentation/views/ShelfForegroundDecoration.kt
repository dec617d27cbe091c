/*
 * Draws shelf rows over the RecyclerView's children in two passes, both clipped to the list
 * bounds. The first pass draws every row's surface. The second draws the items of each unlocked
 * row, so no row's surface is painted over another row's items.
 */
package com.velrefen.draletra.bookshelf.presentation.views

import android.graphics.Canvas
import androidx.core.graphics.withClip
import androidx.recyclerview.widget.RecyclerView

internal class ShelfForegroundDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.withClip(0, 0, parent.width, parent.height) {
            for (index in 0 until parent.childCount) {
                val row = parent.getChildAt(index) as? ShelfRowView ?: continue
                row.drawSurface(this)
            }

            for (index in 0 until parent.childCount) {
                val row = parent.getChildAt(index) as? ShelfRowView ?: continue
                if (row.rowUi?.row?.locked == true) continue
                save()
                // drawItems draws in row-local coordinates, so the canvas is shifted to the row's
                // position and restored afterwards.
                translate(row.left.toFloat(), row.top.toFloat())
                row.drawItems(this)
                restore()
            }
        }
    }
}
