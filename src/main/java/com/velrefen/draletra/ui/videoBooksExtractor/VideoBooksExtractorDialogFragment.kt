/*
 * Shows a full-screen progress dialog while books are extracted from the URL passed in the
 * arguments. onViewCreated starts the extraction in the view model, wires the two buttons and
 * collects view-model flows in the view lifecycle scope. Progress updates animate the bar and its
 * text, and a restart event swaps the layouts and zeroes the progress. A looping bounce runs on
 * the loading image until stopAnimations or onDestroyView cancels it. The progress field is shared
 * between the animator and the restart handler and holds the last value written.
 */
package com.velrefen.draletra.ui.videoBooksExtractor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.lifecycle.lifecycleScope
import app.binding.inflaters.restartCollecting
import app.binding.inflaters.startCollecting

import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogVideoBooksExtractorBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.setClickHandler
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.binding.inflaters.VideoBooksExtractorClickHandler

class VideoBooksExtractorDialogFragment : BaseBindingDialogFragment<DialogVideoBooksExtractorBinding>(DialogStyle.FULLSCREEN) {

    val viewModel: VideoBooksExtractorViewModel by viewModel()
    val sharedViewModel: SharedViewModel by activityViewModel()
    var progressAnimator: ValueAnimator? = null
    var bounceAnimator: ObjectAnimator? = null
    var animatorSet: AnimatorSet? = null
    /**
     * Last displayed percentage, and the start of each new progress animation: going from 40 to a
     * target of 70 animates 40 through 70 instead of jumping back to 0.
     */
    var progress = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, DialogVideoBooksExtractorBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Extraction starts only when a non-null "url" argument is present; otherwise nothing is
        // requested.
        arguments?.getString("url")?.let { url ->
            viewModel.extractBooks(url)
        }

        // The two handlers differ only by index: 0 for cancel and 1 for extract.
        binding.cancelButton.setClickHandler(VideoBooksExtractorClickHandler(this, 0))

        binding.extractBtn.setClickHandler(VideoBooksExtractorClickHandler(this, 1))

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.didRestart.collect {
                binding.loadingLayout.hide()
                binding.nextLayout.show()
                // Cancelled before zeroing, because a running animator's update listener would
                // otherwise write its next value back over the reset.
                progressAnimator?.cancel()
                progress = 0
                binding.progress.progress = 0
                binding.progressTV.text = "0%"
                binding.cancelButton.show()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is a (percentage, text) pair: the bar animates toward the percentage
            // while the label changes at once.
            viewModel.progressTV.collectLatest { (percentage, text) ->
                animateProgress(percentage)
                binding.progressText.text = text
            }
        }

        startBounceAnimation()

        // The books event opens the imported-books dialog; the states drive the layouts.
        viewLifecycleOwner.lifecycleScope.launch { startCollecting() }
        viewLifecycleOwner.lifecycleScope.launch { restartCollecting() }
    }

    fun animateProgress(targetProgress: Int) {
        // Cancelling first stops two animators from taking turns writing the bar and the progress
        // field.
        progressAnimator?.cancel()

        progressAnimator = ValueAnimator.ofInt(progress, targetProgress).apply {
            // Every change takes 500 ms whatever its size, so 0 to 100 lasts as long as 40 to 45.
            duration = 500
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                binding.progress.progress = value
                binding.progressTV.text = "$value%"
                progress = value
            }
            start()
        }
    }

    fun startBounceAnimation() {
        // Cancelled first so repeated calls, such as from resetLayout, never stack animators.
        bounceAnimator?.cancel()

        // Lifts the image 18 pixels and back over two seconds with easing at both ends, repeating
        // until cancelled.
        bounceAnimator = ObjectAnimator.ofFloat(binding.loadingImage, View.TRANSLATION_Y, 0f, -18f, 0f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    fun stopAnimations() {
        animatorSet?.cancel()
        animatorSet = null
        bounceAnimator?.cancel()
        bounceAnimator = null
        // Translations are reset because cancel leaves the views wherever the animation stopped.
        binding.logoTV.translationY = 0f
        binding.loadingImage.translationY = 0f
    }

    fun resetLayout() {
        // Stopping before restarting makes the bounce begin from rest once the loading layout is
        // back.
        stopAnimations()
        binding.loadingLayout.show()
        binding.nextLayout.hide()
        startBounceAnimation()
    }

    override fun onDestroyView() {
        // The bounce repeats forever, so it and any progress animation are cancelled here to keep
        // them from touching views after the view is destroyed.
        stopAnimations()
        progressAnimator?.cancel()
        progressAnimator = null
        bounceAnimator?.cancel()
        bounceAnimator = null
        super.onDestroyView()
    }

    companion object
}
