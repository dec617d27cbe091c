/*
 * Shows a slide-in message banner with an icon, header, body and a progress bar that drains over a
 * set time, then slides back out. The binding is inflated straight into the given root layout and
 * stays hidden until show is called. show fills the views, starts the drain animation and slides
 * the banner down. The end of the drain and the close button both call slideOut, which hides the
 * view once it leaves the screen.
 */
package com.velrefen.draletra.helpers.popups

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.velrefen.draletra.databinding.CustomPopupLayoutBinding

class CustomMessagePopup(
    private val context: Context,
    rootLayout: ViewGroup
) {
    private val binding = CustomPopupLayoutBinding.inflate(LayoutInflater.from(context), rootLayout, true)
    private val root = binding.root

    init {
        root.visibility = View.GONE
    }

    fun show(
        @DrawableRes iconRes: Int,
        header: String,
        body: String,
        @ColorRes indicatorColorRes: Int,
        duration: Long = 5000
    ) {
        // A second show is ignored while a banner is on screen, including during slide-out, since
        // visibility becomes GONE only in slideOut's end action.
        if (root.visibility == View.VISIBLE) return



            binding.headerTextView.text = header
            binding.bodyTextView.text = body
            binding.iconImageView.setImageResource(iconRes)
            binding.progressIndicator.setProgress(100)

            binding.progressIndicator.setIndicatorColor(ContextCompat.getColor(context, indicatorColorRes))

        // Animates progress from 100 to 0 over duration, so with the default the bar empties in
        // five seconds.
        val progressAnimator = ObjectAnimator.ofInt(binding.progressIndicator, "progress", 0).apply {
            this.duration = duration
            start()
        }


        progressAnimator.addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    onAutoDismiss(this@CustomMessagePopup)
                }
                override fun onAnimationCancel(animation: android.animation.Animator) {}
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })


            binding.closeButton.setOnClickListener {
                onCloseClicked(progressAnimator, this@CustomMessagePopup, view = it)
            }


        // Starts the banner its own height plus 150 px above its place (just -150 px if it has not
        // been laid out yet), then slides it to 120 px down in half a second.
        root.translationY = -root.height.toFloat() - 150f
            root.visibility = View.VISIBLE
            root.animate()
                .translationY(120f)
                .setDuration(500)
                .start()

    }

    internal fun slideOut() {
        root.animate()
            .translationY(-root.height.toFloat()-210 )
            .setDuration(300)
            .withEndAction { hideRoot(this) }
            .start()
    }

    companion object {
        private fun hideRoot(popup: CustomMessagePopup) {
            popup.root.visibility = View.GONE
        }

        private fun onCloseClicked(progressAnimator: ObjectAnimator, popup: CustomMessagePopup, view: View) {
            progressAnimator.cancel()
            popup.slideOut()
        }

        private fun onAutoDismiss(popup: CustomMessagePopup) {
            popup.slideOut()
        }
    }
}
