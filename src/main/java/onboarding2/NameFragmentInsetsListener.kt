/*
 * Animates the onboarding avatar's width whenever the soft keyboard's visibility changes. The
 * shared wasImeVisible ref remembers the last state across inset callbacks, so repeated insets
 * with the same state do nothing. The running animator is stored on the fragment, letting the next
 * change cancel it. Insets are returned unchanged, so they are not consumed.
 */
package onboarding2

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingNameFragment
import kotlin.jvm.internal.Ref

class NameFragmentInsetsListener(
    val wasImeVisible: Ref.BooleanRef,
    val fragment: OnboardingNameFragment,
    val expandedWidth: Int,
    val collapsedWidth: Int,
    val avatarImage: AppCompatImageView,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

        // Only react when the keyboard state actually changes
        if (imeVisible != wasImeVisible.element) {
            wasImeVisible.element = imeVisible

            // Stop any currently running animation
            fragment.avatarAnimator?.cancel()

            // The avatar expands while the keyboard is shown and shrinks back to collapsedWidth
            // when it hides.
            val targetWidth = if (imeVisible) expandedWidth else collapsedWidth
            // The animation starts from the current width, so a change that interrupts a cancelled
            // animation continues from where it stopped instead of jumping.
            val anim = ValueAnimator.ofInt(avatarImage.layoutParams.width, targetWidth)
            anim.duration = 150
            anim.interpolator = DecelerateInterpolator()
            anim.addUpdateListener { valueAnim ->
                avatarImage.updateLayoutParams {
                    // Each frame reassigns the layout params, which requests a new layout at the
                    // interpolated width.
                    width = valueAnim.animatedValue as Int
                }
            }

            anim.start()
            // Keeping the reference lets the next keyboard change cancel this animation before
            // starting its own.
            fragment.avatarAnimator = anim
        }

        return insets
    }

}
