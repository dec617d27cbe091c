/*
 * Fills in the book-review dialog when a BookModel is emitted. It prefills the input, hides the
 * close icon when closeAfterSave is false, loads the cover, and attaches click and text-change
 * handlers that carry the dialog, model, bookId and closeAfterSave flag.
 */
package app.review

import `as`.DispatchLambda
import av.CaptureConfig2
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.onClick
import com.velrefen.draletra.onTextChanged
import com.velrefen.draletra.databinding.DialogBookReviewBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewDialog
import textutils.isBlankText
import kotlinx.coroutines.flow.FlowCollector
import app.selneza.CalrenixOrReviewHandler

class BookReviewCollector(
    private val dialog: BookReviewDialog,
    private val text: String?,
    private val closeAfterSave: Boolean,
    private val bookId: String
) : FlowCollector<BookModel> {
    override suspend fun emit(value: BookModel) {
        val model = value
        // viewBinding is force-unwrapped, so emit must run while the dialog's view exists or it
        // throws.
        val binding = dialog.viewBinding!! as DialogBookReviewBinding
        val closeImg = binding.closeImg
        val bookReviewInput = binding.bookReviewInput
        // Null or blank text leaves the input unchanged.
        if (text != null && !text.isBlankText())
            bookReviewInput.setText(text)

        if (!closeAfterSave) {
            closeImg.hide()
        }


        binding.bookCoverImg.loadBookCover(model)

        binding.doLaterBtn.onClick(CaptureConfig2(dialog, closeAfterSave, 3))

        closeImg.onClick(CalrenixOrReviewHandler(dialog, model, closeAfterSave))

        bookReviewInput.onTextChanged(
            DispatchLambda(text, binding, dialog)
        )

        // The save listener receives the original text so it can tell whether the review was
        // edited.
        binding.saveReviewBtn.onClick(
            ReviewSaveClickListener(
                binding,
                text,
                dialog,
                model,
                bookId,
                closeAfterSave
            )
        )
    }

}
