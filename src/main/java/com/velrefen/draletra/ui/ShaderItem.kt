package com.velrefen.draletra.ui

import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

/** One run of gradient title text: its size in sp, its colours (left to right) and its widest share of the screen. */
data class ShaderItem(
    val text: String,
    val textSize: Int,
    val gradientColors: List<Int>,
    val maxWidthRatio: Float,
)

/** Shows [items] as this view's text, painted with the first item's gradient once the view is laid out. */
fun TextView.setShaderItems(items: List<ShaderItem>, start: Boolean) {
    val first = items.firstOrNull() ?: return
    text = items.joinToString(" ") { it.text }
    setTextSize(TypedValue.COMPLEX_UNIT_SP, first.textSize.toFloat())
    maxWidth = (resources.displayMetrics.widthPixels * first.maxWidthRatio).toInt()
    gravity = if (start) Gravity.START else Gravity.CENTER_HORIZONTAL
    post {
        paint.shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f, first.gradientColors.toIntArray(), null, Shader.TileMode.CLAMP
        )
        invalidate()
    }
}
