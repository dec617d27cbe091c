/*
 * Drives the fragment's scan screen from each state. Initial restores every view and animation to
 * its starting values. Scanning shows the scan layout, starts a pulsing icon once and reveals the
 * progress chips when details are being fetched. The animator is kept on the fragment so later
 * states can tell whether a pulse is running and Initial can cancel it.
 */
package addbook

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View
import app.coroutines.DispatchRunnable
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentPhotoBooksBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.multiple.PhotoBooksFragment
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.PhotoBooksViewModel
import kotlinx.coroutines.flow.FlowCollector

// Collects PhotoBooksViewModel's UI state and updates PhotoBooksFragment's views.
class UiStateCollector(val fragment: PhotoBooksFragment) : FlowCollector<PhotoBooksViewModel.UiState> {

  override suspend fun emit(value: PhotoBooksViewModel.UiState) {
    if (value == PhotoBooksViewModel.UiState.Initial) {
      val originalBinding = fragment.binding
      originalBinding.layoutInitial.show()
      originalBinding.layoutScanCenter.hide()
      // Pending fades are cancelled before values are reset, so a running animation cannot
      // overwrite them afterwards.
      originalBinding.qualityChipSpinner.animate().cancel()
      originalBinding.qualityChipSpinner.alpha = 1f
      originalBinding.qualityChipSpinner.visibility = View.VISIBLE
      originalBinding.chipImageQuality.setStrokeColor(fragment.resources.getColor(R.color.gray_04, fragment.requireContext().theme))
      originalBinding.chipOcrProcessing.animate().cancel()
      originalBinding.chipOcrProcessing.alpha = 0f
      originalBinding.chipOcrProcessing.translationY = 0f
      originalBinding.chipOcrProcessing.visibility = View.GONE
      fragment.loadingAnimator?.cancel()
      // Cleared so the next Scanning state starts a fresh pulse.
      fragment.loadingAnimator = null
      // The cancelled pulse may stop mid-cycle, for example at 0.94, so the scale is put back to
      // 1.
      originalBinding.scanIconContainer.scaleX = 1f
      originalBinding.scanIconContainer.scaleY = 1f
    } else if (value is PhotoBooksViewModel.UiState.Scanning) {
      val message = value.currentMessage
      val originalBinding = fragment.binding
      originalBinding.layoutInitial.hide()
      originalBinding.layoutScanCenter.show()
      // A finished or cancelled animator is not running, so it is replaced; a running one is kept
      // so pulses do not stack on the same view.
      if (fragment.loadingAnimator == null || fragment.loadingAnimator?.isRunning != true) {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.88f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.88f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(originalBinding.scanIconContainer, scaleX, scaleY)
        animator.setDuration(800)
        // A repeat count of -1 loops forever, and REVERSE swings the scale from 1 to 0.88 and
        // back, so one full pulse takes 1600 ms.
        animator.setRepeatCount(-1)
        animator.setRepeatMode(ValueAnimator.REVERSE)
        animator.start()
        fragment.loadingAnimator = animator
      }
      val status = message
      // Blank messages keep whatever status text is already shown.
      if (status.isNotBlank()) {
        originalBinding.tvScanStatus.setText(status)
      }
      val isDetails = value.fetchingDetails
      if (isDetails) {
        // Image-quality chip: fade out its spinner, then switch the stroke to draletra blue.
        originalBinding.qualityChipSpinner.animate().alpha(0f).setDuration(SPINNER_FADE_MS).withEndAction(DispatchRunnable(originalBinding, 16)).start()
        originalBinding.chipImageQuality.setStrokeColor(fragment.resources.getColor(R.color.draletra_blue, fragment.requireContext().theme))
      }
      // OCR processing chip: slide up and fade in. The visibility check keeps
      // repeated Scanning states from replaying the animation.
      val ocrChip = originalBinding.chipOcrProcessing
      if (isDetails && ocrChip.visibility != View.VISIBLE) {
        // 12 dp converted to pixels; at a density of 2.0 this is 24 px below the resting position.
        val chipSlidePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, fragment.resources.displayMetrics)
        ocrChip.alpha = 0f
        ocrChip.translationY = chipSlidePx
        ocrChip.visibility = View.VISIBLE
        ocrChip.animate().alpha(1f).translationY(0f).setDuration(CHIP_FADE_IN_MS).start()
      }
    }
  }

  companion object {
    // Fade-out duration of the image-quality spinner.
    private val SPINNER_FADE_MS: Long = 150L
    // Slide-up fade-in duration of the OCR processing chip.
    private val CHIP_FADE_IN_MS: Long = 280L
  }
}
