/*
 * Makes the card's height 1.32 times its given width and forces it with EXACTLY, so a width of 200
 * gives a height of 264.
 */
package com.velrefen.draletra.bookshelf.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.card.MaterialCardView
import kotlin.math.roundToInt

class ShelfDecorationCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the spec's size is used and its mode is ignored, so a width of 0 yields a height of
        // 0.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height follows the width at a fixed aspect ratio
        val desiredHeight = (width * 1.32f).roundToInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY),
        )
    }
}
