package com.velrefen.draletra.ui.onboarding_v2.presentation.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The bar chart of the onboarding summary: books read month by month, growing from [startBars]
 * to [goalBars] as [progress] goes from 0 to 1 (SummaryChoicesCollector animates it, from a
 * 2-book baseline to the yearly goal, and keeps its [animator] here to cancel it).
 */
class SummaryBooksChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var animator: ValueAnimator? = null
    var startBars: List<Float> = emptyList()
    var goalBars: List<Float> = emptyList()
    var progress: Float = 0f

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x2F, 0x80, 0xED) }

    /**
     * Cumulative books at the end of each of the 12 months when [books] are read evenly over a
     * year; each bar is that count, so the last bar is [books].
     */
    fun computeBars(books: Int): List<Float> =
        (1..MONTHS).map { month -> books.coerceAtLeast(0) * month / MONTHS.toFloat() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = maxOf(startBars.size, goalBars.size)
        if (count == 0) return
        val bars = (0 until count).map { i ->
            val from = startBars.getOrElse(i) { 0f }
            val to = goalBars.getOrElse(i) { 0f }
            from + (to - from) * progress
        }
        // Heights are relative to the tallest bar either chart reaches.
        val max = (startBars + goalBars).maxOrNull()?.takeIf { it > 0f } ?: return
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        val slot = contentWidth / count.toFloat()
        val barWidth = slot * 0.6f
        bars.forEachIndexed { i, value ->
            val left = paddingLeft + i * slot + (slot - barWidth) / 2
            val top = paddingTop + contentHeight * (1f - value / max)
            canvas.drawRect(left, top, left + barWidth, (paddingTop + contentHeight).toFloat(), barPaint)
        }
    }

    private companion object {
        const val MONTHS = 12
    }
}
