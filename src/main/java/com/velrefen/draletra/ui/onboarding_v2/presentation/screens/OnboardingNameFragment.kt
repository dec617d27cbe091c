/*
 * Shows the stored name in the mascot text and shrinks the avatar while the soft keyboard is open,
 * growing it back when the keyboard closes. A window insets listener on the root detects keyboard
 * transitions and drives a ValueAnimator held in avatarAnimator. An explicit insets request makes
 * the first check run, and onDestroyView cancels the animation and removes the listener.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2NameBinding
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingNameFragment : BaseBindingFragment<FragmentOnboardingV2NameBinding>() {

    val viewModel: OnboardingV2ViewModel by activityViewModel()
    /**
     * Kept so that a new keyboard transition or the view's destruction can cancel the running
     * width animation.
     */
    internal var avatarAnimator: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, FragmentOnboardingV2NameBinding::inflate)

    /**
     * Cancelling first stops the update listener from writing avatar layout params after the view
     * is gone. Clearing the insets listener releases the lambda that captures the avatar.
     */
    override fun onDestroyView() {
        avatarAnimator?.cancel()
        avatarAnimator = null
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null name is shown as empty text.
        binding.mascotText.text = viewModel.userChoices.value.name ?: ""

        val avatar = binding.avatar
        val originalWidth = avatar.layoutParams.width
        val keyboardWidth = resources.getDimensionPixelSize(R.dimen.size80)
        // Starts false, so an initial insets pass with the keyboard hidden animates nothing; only
        // a change in keyboard visibility starts an animation.
        var wasImeVisible = false
        // Resizes the avatar whenever the keyboard is shown or hidden.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (imeVisible != wasImeVisible) {
                wasImeVisible = imeVisible
                avatarAnimator?.cancel()
                // Starts from the current width rather than a fixed size, so reversing
                // mid-animation continues from wherever the cancelled animation stopped.
                val from = avatar.layoutParams.width
                val to = if (imeVisible) keyboardWidth else originalWidth
                avatarAnimator = ValueAnimator.ofInt(from, to).apply {
                    duration = 200
                    addUpdateListener {
                        avatar.updateLayoutParams { width = it.animatedValue as Int }
                    }
                    start()
                }
            }
            insets
        }

        // Request insets once the root is attached so the listener sees the current keyboard state.
        val root = binding.root
        if (root.isAttachedToWindow) {
            ViewCompat.requestApplyInsets(root)
        } else {
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    root.removeOnAttachStateChangeListener(this)
                    ViewCompat.requestApplyInsets(v)
                }
                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }

        binding.btnNext.setOnClickListener { viewModel.nextStep() }
    }
}
