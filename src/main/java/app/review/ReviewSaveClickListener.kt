/*
 * Handles the save-button click. It ignores the click when the trimmed input equals the original
 * review or is blank. Otherwise, from the dialog's view lifecycle scope, it starts the save on the
 * review view model's scope, posts RefreshBookDetail for the book and dismisses the dialog.
 */
package app.review

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.goals.ComputeFenleTraLambda
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.databinding.DialogBookReviewBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewDialog
import textutils.isBlankText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ReviewSaveClickListener(
    private val binding: DialogBookReviewBinding,
    private val originalReview: String?,
    private val dialog: BookReviewDialog,
    private val model: BookModel,
    private val bookId: String,
    private val closeAfterSave: Boolean
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val text = binding.bookReviewInput.text.toString()
        // Trimmed input is compared with the untrimmed original, so an original "Good" and an
        // input "Good  " count as unchanged.
        if (text.trim() != originalReview) {
            if (text.isBlankText())
                return
            // This launch is tied to the view lifecycle and is cancelled if the view is destroyed
            // first.
            dialog.viewLifecycleOwner.lifecycleScope.launch {
                val reviewViewModel = dialog.viewModel
                // The suspend lambda class is handed over as the coroutine block.
                reviewViewModel.viewModelScope.launch(
                    reviewViewModel.dispatcher,
                    block = ComputeFenleTraLambda(model, text, reviewViewModel, null, 16) as suspend CoroutineScope.() -> Unit
                )
                EventBus.getDefault().post(RefreshBookDetail(bookId))
                dialog.viewModel.dismiss(closeAfterSave)
            }
        }
    }
}
