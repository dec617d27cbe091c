/*
 * Image view for a spine photo that, while it has no image, draws a placeholder spine bar with a
 * centred cross instead.
 */
package com.velrefen.draletra.book_spine.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.twodoor.draletra.R

class SpinePhotoPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var text: String? = null

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /**
     * Gdy widok nie ma jeszcze obrazu, rysuje wyśrodkowany zaokrąglony prostokąt grzbietu
     * z krzyżykiem pośrodku.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Once an image is set, only the image is drawn.
        if (drawable != null) return

        // Sizes are dp values scaled by density. Example: density 2 and width 400 px give cx 200,
        // a bar from x 168 to 232 over the full height with 10 px corners, and a cross from 184 to
        // 216 around the vertical centre.
        val density = resources.displayMetrics.density
        val cx = width.toFloat() / 2f

        paint.style = Paint.Style.FILL
        paint.color = context.getColor(R.color.draletra_input)
        val halfWidth = 16f * density
        val cornerRadius = 5f * density
        canvas.drawRoundRect(
            cx - halfWidth,
            0f,
            cx + halfWidth,
            height.toFloat(),
            cornerRadius,
            cornerRadius,
            paint
        )
        paint.color = context.getColor(R.color.black_text_2)

        // The cross lines use this 1 dp stroke width. Only the colour was changed from the bar's
        // paint.
        paint.strokeWidth = 1f * density
        val reticleHalf = 8f * density

        canvas.drawLine(
            cx - reticleHalf,
            height / 2f,
            cx + reticleHalf,
            height / 2f,
            paint
        )
        canvas.drawLine(
            cx,
            height / 2f - reticleHalf,
            cx,
            height / 2f + reticleHalf,
            paint
        )
    }
}
