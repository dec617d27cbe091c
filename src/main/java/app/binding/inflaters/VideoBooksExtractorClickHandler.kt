/*
 * Handles clicks in the video books extractor dialog: action type 0 dismisses the dialog, and any
 * other value hides the keyboard from the URL field and sends the field's text to the view model's
 * extractBooks.
 */
package app.binding.inflaters

import android.view.View
import com.velrefen.draletra.databinding.DialogVideoBooksExtractorBinding
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorDialogFragment

class VideoBooksExtractorClickHandler(
    private val fragment: VideoBooksExtractorDialogFragment,
    private val actionType: Int,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        when(actionType) {
            0 -> {
                fragment.dismiss()
            }

            else -> {
                val hideKeyboardView =
                    fragment.binding.urlInput

                fragment.hideKeyboard(hideKeyboardView)
                // A null text becomes an empty string, so extractBooks always receives a non-null
                // value.
                fragment.viewModel.extractBooks(
                    fragment.binding.urlInput.text?.toString() ?: ""
                )
            }
        }
    }
}
