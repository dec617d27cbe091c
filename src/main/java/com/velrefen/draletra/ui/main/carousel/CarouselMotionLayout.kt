/*
 * Moves the title and subtitle down together, only while the indicators are visible, so the title
 * sits a fixed gap below the header.
 */
package com.velrefen.draletra.ui.main.carousel

import android.view.View.VISIBLE
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.MainCarouselFragmentBinding
import kotlin.math.max

fun MainCarouselFragmentBinding.applyCarouselTranslation() {
    val title = titleTv
    val indicators = indicatorsLayout.root
    val targetTy = if (indicators.visibility == VISIBLE) {
        val indUsableBottom = headerLayout.bottom + carouselLayout.resources.getDimensionPixelSize(R.dimen.size8)
        // The shift is clamped at zero, so a title already below that line stays put.
        max(0, indUsableBottom - title.top).toFloat()
    } else 0f
    title.translationY = targetTy
    subtitleTv.translationY = targetTy
}
