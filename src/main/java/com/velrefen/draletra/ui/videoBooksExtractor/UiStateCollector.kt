/*
 * Drives the extractor dialog's views from each UiState the view model publishes. Input clears the
 * layout. The first Loading, which has an empty step, shows the progress container at 0% and
 * starts looping ring, pulse and float animations. Later Loading steps move the bar to fixed
 * percentages, and Success fills it. Error clears the layout, shows the message and pushes the
 * state back to Input.
 */
package com.velrefen.draletra.ui.videoBooksExtractor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogVideoBooksExtractorBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.updateText
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class UiStateCollector(
    private val dialog: VideoBooksExtractorDialogFragment
) : FlowCollector<VideoBooksExtractorViewModel.UiState> {
    override suspend fun emit(value: VideoBooksExtractorViewModel.UiState) {
        when (value) {
            is VideoBooksExtractorViewModel.UiState.Input -> {
                dialog.resetLayout()
            }

            is VideoBooksExtractorViewModel.UiState.Loading -> {
                // The view model sets an empty step just before streaming starts, while real steps
                // carry a name and are handled in the else branch.
                if (value.step.isEmpty()) {
                    // Initial loading state
                    val binding = dialog.binding
                    binding.loadingContainer.hide()
                    binding.progressContainer.show()
                    // Progress is zeroed on the dialog and on both indicators so that each run
                    // starts from 0% everywhere it is shown.
                    dialog.progress = 0
                    binding.progressBar.setProgress(0)
                    binding.circularProgress.setProgress(0)
                    binding.progressText.setText(R.string._0_complete)
                    binding.progressMessage.updateText(
                        dialog.getString(R.string.extractor_starting)
                    )
                    val rotation = ObjectAnimator.ofFloat(
                        binding.progressRing, View.ROTATION, 0f, 360f
                    ).apply {
                        duration = 3000
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = LinearInterpolator()
                    }
                    // The inner ring starts 120 degrees ahead and loops every 2.2 s against the
                    // outer ring's 3 s, so the two drift in and out of line.
                    val innerRotation = ObjectAnimator.ofFloat(
                        binding.innerRing, View.ROTATION, 120f, 480f
                    ).apply {
                        duration = 2200
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = LinearInterpolator()
                    }
                    val scaleX = ObjectAnimator.ofFloat(
                        binding.progressBar, View.SCALE_X, 1f, 1.04f, 1f
                    ).apply {
                        duration = 1600
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = DecelerateInterpolator()
                    }
                    val scaleY = ObjectAnimator.ofFloat(
                        binding.progressBar, View.SCALE_Y, 1f, 1.04f, 1f
                    ).apply {
                        duration = 1600
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = DecelerateInterpolator()
                    }
                    val float = ObjectAnimator.ofFloat(
                        binding.floatingView, View.TRANSLATION_Y, 0f, -18f, 0f
                    ).apply {
                        duration = 2000
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = AccelerateDecelerateInterpolator()
                    }
                    // All five animators repeat forever, so the set never ends by itself; it is
                    // kept on the dialog so it stays reachable after this call returns.
                    dialog.animatorSet = AnimatorSet().apply {
                        playTogether(rotation, innerRotation, scaleX, scaleY, float)
                        start()
                    }
                } else {
                    // Each known step maps to a fixed percent, so "analyzing" gives 60. Any other
                    // step name returns from emit and leaves both the bar and the message
                    // untouched.
                    val progress = when (value.step) {
                        "downloading" -> 20
                        "uploading" -> 40
                        "analyzing" -> 60
                        "enriching" -> 90
                        else -> return
                    }
                    dialog.animateProgress(progress)
                    (dialog.binding as DialogVideoBooksExtractorBinding?)?.progressMessage?.updateText(value.stepMessage)
                }
            }

            is VideoBooksExtractorViewModel.UiState.Success -> {
                // Success only completes the bar; opening the results is left to the
                // BooksExtracted event that the view model emits after it.
                dialog.animateProgress(100)
            }

            is VideoBooksExtractorViewModel.UiState.Error -> {
                dialog.resetLayout()
                dialog.showErrorMessage(value.message)
                // Going back to Input lets StateFlow deliver a later Error with the same message,
                // since an equal value in a row would be dropped. It also runs resetLayout once
                // more through the Input branch.
                dialog.viewModel.mutableUiState.update {
                    VideoBooksExtractorViewModel.UiState.Input
                }
            }
        }
    }
}
