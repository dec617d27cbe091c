/*
 * Finishes an import once the books are saved: it reads the result key from the dialog's
 * arguments, hands the saved books and the preview use case to GoodreadsImportResult, then
 * dismisses the dialog.
 */
package app.bookimport.goodreads

import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodreadsImportResult
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment

/**
 * Hands the saved books to the import preview, then closes the dialog.
 */
suspend fun GoodreadsImportJob(
    fragment: ImportedBooksDialogFragment,
    state: AddedBooksFragmentViewModel.SaveBooksState
) {
    val parentFragmentManager = fragment.parentFragmentManager
    val resultKey = fragment.arguments?.getString("goodreads_import_result_key")
    // state must be Success, and any other state throws ClassCastException here.
    val books = (state as AddedBooksFragmentViewModel.SaveBooksState.Success).books
    val useCase = fragment.manageGoodreadsImportPreviewUseCase
    GoodreadsImportResult.deliverImportPreview(parentFragmentManager, resultKey, books, useCase)
    fragment.dismissAllowingStateLoss()
}
