/*
 * Rating bar that sizes its stars to fit a given width.
 */
package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import com.velrefen.draletra.R
import com.willy.ratingbar.BaseRatingBar

class ResponsiveRatingBar
    @JvmOverloads
    constructor(
        context: Context,
        attrSet: AttributeSet? = null,
    ) : BaseRatingBar(context, attrSet) {
        fun sizeStars(
            stars: Int,
            maxWidth: Int,
            horizontalPadding: Int = R.dimen.none,
        ) {
            val actualPadding = resources.getDimensionPixelSize(R.dimen.default_layout_padding)
            // This is integer division per star, minus the padding. For example, maxWidth 500, 5
            // stars and 16 px padding give 84 px. Passing 0 stars throws.
            val scaledSize = maxWidth / stars - actualPadding

            setStarWidth(scaledSize)
            setStarHeight(scaledSize)
            // The horizontalPadding value is a dimension resource id, and it is turned into pixels
            // here.
            setStarPadding(resources.getDimensionPixelSize(horizontalPadding))
        }
    }
