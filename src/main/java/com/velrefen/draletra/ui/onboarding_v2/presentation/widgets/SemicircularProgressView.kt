package com.velrefen.draletra.ui.onboarding_v2.presentation.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The half-circle gauge of the onboarding "preparing" page: a grey track over the upper half of a
 * circle and an arc over it for [progress] (0 to 1).
 */
class SemicircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    private val strokeWidthPx = 12f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(trackPaint).apply { color = Color.rgb(0x2F, 0x80, 0xED) }
    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidthPx / 2
        // The circle's width fills the view; only its upper half is drawn.
        val diameter = minOf(width - paddingLeft - paddingRight.toFloat(), 2f * (height - paddingTop - paddingBottom)) - strokeWidthPx
        if (diameter <= 0f) return
        val left = paddingLeft + half + (width - paddingLeft - paddingRight - strokeWidthPx - diameter) / 2
        val top = paddingTop + half
        arcBounds.set(left, top, left + diameter, top + diameter)
        canvas.drawArc(arcBounds, 180f, 180f, false, trackPaint)
        if (progress > 0f) canvas.drawArc(arcBounds, 180f, 180f * progress, false, progressPaint)
    }
}
