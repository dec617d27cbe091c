/*
 * Crossfades blurred images between two stacked image views. Each load goes into whichever view is
 * not currently shown, starting at zero alpha. Once Glide delivers the drawable, that view fades
 * in while the other fades out. The shared flag firstVisible picks the slot and is flipped only by
 * a successful load, so loads alternate between the two views.
 */
package com.velrefen.draletra.helpers.images

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Executors
import com.velrefen.draletra.show

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Two-layer crossfade for blurred background images.
 * Loads into a hidden layer, then fades it in while fading the other out.
 */
internal class BlurBackgroundCrossfader(
    private val firstView: AppCompatImageView,
    private val secondView: AppCompatImageView,
) {
    private val context = firstView.context
    private val requestManager = Glide.with(context)
    /**
     * Each slot keeps its latest target so that a later load into the same view can cancel it.
     */
    private var firstTarget: CrossfadeTarget? = null
    private var secondTarget: CrossfadeTarget? = null
    /**
     * True while firstView is the layer on show; it is written only in onResourceReady.
     */
    private var firstVisible = true

    fun load(model: Any?) {
        model ?: return

        // If firstView is showing, the new image goes into secondView. On success firstVisible
        // becomes false, so the following load targets firstView again.
        val isFirstNext = !firstVisible
        val nextView = if (isFirstNext) firstView else secondView
        val fadeOutView = if (isFirstNext) secondView else firstView
        // This is the target last aimed at nextView, which may still be loading. Clearing it stops
        // an older image from landing on top of this newer one.
        val previousTarget = if (isFirstNext) firstTarget else secondTarget

        // Cancel stale request that was writing to this view
        previousTarget?.let { requestManager.clear(it) }

        // Start transparent — fade in only after bitmap is ready
        nextView.alpha = 0f
        nextView.show()

        // The target records which flag value to set once this view has faded in.
        val target = CrossfadeTarget(nextView, fadeOutView, isFirstNext)
        if (isFirstNext) {
            firstTarget = target
        } else {
            secondTarget = target
        }

        requestManager
            .load(model)
            .apply(
                RequestOptions()
                    .H(BlurTransformation(20, 6), true)
                    .h(DiskCacheStrategy.d)
            )
            .dontAnimate()
            .run {
                // Width and height are 0 before the view is laid out, so the size can't be capped
                // yet.
                val w = nextView.width
                val h = nextView.height
                if (w > 0 && h > 0) {
                    // Each side is capped at 300 px, so a 1080×400 view requests 300×300. A
                    // smaller view uses its own size.
                    val sized = this.override(w.coerceAtMost(300), h.coerceAtMost(300))
                    sized.R(target, null, sized, Executors.a)
                } else {
                    // View not measured yet — retry the whole load after layout
                    nextView.post { this@BlurBackgroundCrossfader.load(model) }
                }
            }
    }

    /**
     * Here imageView is the layer fading in and nextView is the layer fading out. nextFirstVisible
     * is the value firstVisible takes once the swap happens.
     */
    private inner class CrossfadeTarget(
        private val imageView: ImageView,
        private val nextView: ImageView,
        private val nextFirstVisible: Boolean,
    ) : CustomTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?,
        ) {
            imageView.setImageDrawable(resource)
            // Both animations start together and run for 200 ms, so the two layers swap in a
            // single crossfade.
            imageView.animate().alpha(1f).setDuration(200L).start()
            nextView.animate().alpha(0f).setDuration(200L).start()
            firstVisible = nextFirstVisible
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

        /**
         * On failure the image is cleared and firstVisible keeps its value. The next load
         * therefore reuses this same view, which is still at the zero alpha set in load.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            imageView.setImageDrawable(null)
        }
    }
}
