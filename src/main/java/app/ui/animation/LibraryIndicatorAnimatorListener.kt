/*
 * Animates the library navigation indicator's bounds from a ValueAnimator. On each frame it reads
 * the animated float and computes every edge of currentBounds from the matching edges of startRect
 * and endRect via DslHelper.interpolate. It then invalidates the indicator so that the new bounds
 * get drawn.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.graphics.RectF
import com.velrefen.draletra.ui.main.LibraryNavigationIndicator
import app.support.DslHelper

internal class LibraryIndicatorAnimatorListener(
    val indicator: LibraryNavigationIndicator,
    val startRect: RectF,
    val endRect: RectF,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast requires a float animator; an animator producing another value type throws
        // ClassCastException here.
        val progress = animation.animatedValue as Float
        indicator.currentBounds.set(
            DslHelper.interpolate(endRect.left, startRect.left, progress, startRect.left),
            DslHelper.interpolate(endRect.top, startRect.top, progress, startRect.top),
            DslHelper.interpolate(endRect.right, startRect.right, progress, startRect.right),
            DslHelper.interpolate(endRect.bottom, startRect.bottom, progress, startRect.bottom)
        )
        indicator.invalidateSelf()
    }
}
