/*
 * Crop corners are kept as fractions from 0 to 1 of imageRect, the area the bitmap is fitted into.
 * onDraw turns them into view pixels, and onTouchEvent turns a touch back into fractions. Only
 * layoutBitmap recomputes imageRect, and onSizeChanged calls it. A bitmap set after the view has
 * its size therefore needs a layoutBitmap call and a redraw before it appears in the right place.
 * While a corner is held, each move replaces crop; lifting or cancelling reports the last crop
 * once.
 */
package com.velrefen.draletra.book_spine.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.velrefen.draletra.book_spine.domain.SpineCrop
import kotlin.math.hypot
import kotlin.math.min

/**
 * Shows the spine photo fitted into the view with the four crop corners over it. Dragging moves the
 * nearest corner; the new crop goes to onSelectionChanged when the finger lifts.
 */
class SpineCropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var bitmap: Bitmap? = null
    var crop: SpineCrop = SpineCrop.create(false)
    var onSelectionChanged: (SpineCrop) -> Unit = {}
    private val imageRect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }
    /**
     * Index into crop.points of the corner being dragged; -1 means no corner is held.
     */
    private var dragIndex = -1

    // Fits the bitmap into the view, keeping its aspect ratio.
    fun layoutBitmap() {
        val image = bitmap
        // The rect is emptied when there is no bitmap or no size yet, and onTouchEvent then
        // ignores touches.
        if (image == null || width == 0 || height == 0) return imageRect.setEmpty()
        // The smaller ratio makes the whole image fit. A 1000x500 view with a 200x400 bitmap gives
        // scale min(5, 1.25) = 1.25 and an image of 250x500. That image is centred at (375, 0,
        // 625, 500).
        val scale = min(width / image.width.toFloat(), height / image.height.toFloat())
        val w = image.width * scale
        val h = image.height * scale
        imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = bitmap ?: return
        canvas.drawBitmap(image, null, imageRect, null)
        val path = Path()
        crop.points.forEachIndexed { index, point ->
            val x = imageRect.left + point.x * imageRect.width()
            val y = imageRect.top + point.y * imageRect.height()
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed while disabled or before a bitmap is laid
        // out.
        if (!isEnabled || imageRect.isEmpty) return false
        // A finger beyond the image is clamped to its edge, so a touch left of the image maps to x
        // = 0.
        val x = ((event.x - imageRect.left) / imageRect.width()).coerceIn(0f, 1f)
        val y = ((event.y - imageRect.top) / imageRect.height()).coerceIn(0f, 1f)
        when (event.actionMasked) {
            // Nearness is measured in fractions, not pixels, so on a wide image a horizontal
            // offset counts less than the same screen distance vertically.
            MotionEvent.ACTION_DOWN -> dragIndex =
                crop.points.indices.minByOrNull { hypot(crop.points[it].x - x, crop.points[it].y - y) } ?: -1
            MotionEvent.ACTION_MOVE -> if (dragIndex >= 0) {
                crop = crop.withPoint(x, y, dragIndex)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Moves alone never call onSelectionChanged; it fires only on lift or cancel, and
                // only if a corner was held.
                if (dragIndex >= 0) onSelectionChanged(crop)
                dragIndex = -1
            }
        }
        return true
    }
}
