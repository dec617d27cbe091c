/*
 * Paints one rounded pill at currentBounds with a single Paint, ignoring the drawable's own
 * bounds, and uses half the pill's height as the radius. LibraryNavigationChrome sets
 * currentBounds, targetBounds and animator and calls invalidateSelf, so this class only draws.
 */
package com.velrefen.draletra.ui.main

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal class LibraryNavigationIndicator : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFF3DF }

    val currentBounds = RectF()
    val targetBounds = RectF()

    var animator: ValueAnimator? = null

    override fun draw(canvas: Canvas) {
        if (currentBounds.isEmpty) return
        val radius = currentBounds.height() / 2f
        canvas.drawRoundRect(currentBounds, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        // Scales the incoming alpha to at most 51 (0x33): 255 gives 51, and 128 gives 25 by
        // integer division.
        paint.alpha = alpha * 51 / 255
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }
    override fun getOpacity(): Int = android.graphics.PixelFormat.TRANSLUCENT

    override fun setTint(color: Int) {
        paint.color = color
        invalidateSelf()
    }
}
