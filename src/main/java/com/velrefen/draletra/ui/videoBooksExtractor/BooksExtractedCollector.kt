/*
 * Handles the extractor's one-shot events: once books have been extracted, it hands them to the
 * shared view model, opens ImportedBooksDialogFragment with the from_extractor flag set, and then
 * dismisses the extractor dialog.
 */
package com.velrefen.draletra.ui.videoBooksExtractor

import androidx.core.os.bundleOf
import com.velrefen.draletra.addFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class BooksExtractedCollector(
    private val dialog: VideoBooksExtractorDialogFragment
) : FlowCollector<VideoBooksExtractorViewModel.UiEvent> {
    override suspend fun emit(value: VideoBooksExtractorViewModel.UiEvent) {
        when (value) {
            is VideoBooksExtractorViewModel.UiEvent.BooksExtracted -> {
                dialog.sharedViewModel.setSelectedBooks(value.books)
                val fragment = ImportedBooksDialogFragment().apply {
                    arguments = bundleOf("from_extractor" to true)
                }
                // The new fragment goes on the parent's fragment manager rather than this dialog's
                // own, so it is not a child of the dialog that is dismissed right after.
                dialog.parentFragmentManager.addFragment(fragment)
                dialog.dismissDialog()
            }
        }
    }
}
