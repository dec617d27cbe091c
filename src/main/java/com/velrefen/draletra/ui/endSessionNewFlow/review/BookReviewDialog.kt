package com.velrefen.draletra.ui.endSessionNewFlow.review

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchLambda
import app.review.ReviewSaveClickListener
import app.selneza.CalrenixOrReviewHandler
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogBookReviewBinding
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.onClick
import com.velrefen.draletra.onTextChanged2
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookReviewDialog : BaseBindingDialogFragment<DialogBookReviewBinding>(DialogStyle.FULLSCREEN) {
    val viewModel by viewModel<BookReviewViewModel>()

    val flowHelper by inject<EndSessionFlowHelper>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, DialogBookReviewBinding::inflate)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val bookId = arguments?.getString("bookId")
        val reviewInput = arguments?.getString("review")?.trim()
        // Falls back to true only when there are no arguments at all. A bundle without the key
        // yields false.
        val isReadingSessionFlow = arguments?.getBoolean("isReadingSessionFlow") ?: true

        viewModel.loadBook(bookId)
        // The save button's colour follows the review: light once it differs from the review the dialog opened with (BookReviewCollector's watcher).
        binding.bookReviewInput.onTextChanged2 { DispatchLambda(reviewInput.orEmpty(), binding, this)(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    // In the session flow the end-session helper goes on to the next popup (UiEventCollector).
                    is BookReviewViewModel.UiEvent.Dismiss -> UiEventCollector(this@BookReviewDialog).emit(event)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Prefills the trimmed review once a book is present. The initial null state is
            // skipped.
            BookModelMapFlow(viewModel.uiStateFlow).collect { book ->
                if (book != null && reviewInput != null) {
                    binding.bookReviewInput.setText(reviewInput)
                }
                // Once a book is present the save button stores the typed review (BookReviewCollector's join).
                if (book != null) binding.saveReviewBtn.onClick(ReviewSaveClickListener(binding, reviewInput, this@BookReviewDialog, book, bookId!!, isReadingSessionFlow))
                // Closing, or leaving the review for later, drops a blank review and goes on (BookReviewCollector's close).
                if (book != null) onClick(CalrenixOrReviewHandler(this@BookReviewDialog, book, isReadingSessionFlow), binding.closeImg, binding.doLaterBtn)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // On cancel, a blank review box clears the review for whatever book is loaded. That book
        // is still null if loading has not finished.
        viewModel
            .uiStateFlow
            .value
            .bookModel
            .let { book ->

                // nothing was written, so the review is discarded
                if (binding.bookReviewInput.text.isBlank()) {
                    viewModel.discardReview(book)
                }
            }
    }

    companion object
}
