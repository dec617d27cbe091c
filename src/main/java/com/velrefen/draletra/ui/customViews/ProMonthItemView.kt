/*
 * Lays out a month item that binds its own inflated children, then animates one child to full
 * scale and moves another upward once inflation finishes.
 */
package com.velrefen.draletra.ui.customViews

import android.annotation.SuppressLint
import android.view.animation.AccelerateDecelerateInterpolator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrefen.draletra.databinding.LayoutMonthViewBinding

@SuppressLint("ViewConstructor")
class ProMonthItemView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var binding: LayoutMonthViewBinding? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = LayoutMonthViewBinding.bind(this)

        // The scaledView grows to its natural size over 100 ms with ease-in-out timing. The
        // hiddenView moves up by its current height at once, because its duration is 0.
        binding?.let {
            it.scaledView
                .animate()
                ?.scaleX(1.0f) // Full width
                ?.scaleY(1.0f) // Full height
                ?.setInterpolator(AccelerateDecelerateInterpolator())
                ?.setDuration(100)

            // Shift the hidden view up by its own height
            it.hiddenView
                .animate()
                .translationYBy(-(it.hiddenView.height.toFloat()))
                .setDuration(0)
        }
    }
}
