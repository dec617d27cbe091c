/*
 * Saves the chosen books into the named collection and posts the outcome to the view model:
 * Loading first, then Success, a pro dialog or Error.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData

class SaveBooksLambda(
    private val viewModel: AddedBooksFragmentViewModel,
    private val books: List<BookModel>,
    private val names: CollectionData.Names,
) {
    suspend operator fun invoke() {
        viewModel.mutableState.postValue(AddedBooksFragmentViewModel.SaveBooksState.Loading)
        // A failure in the use case or while building the state, including Uri parsing, falls
        // through to onFailure, which records it and posts Error.
        runCatching {
            viewModel.saveBooksUseCase(books, names)
        }.mapCatching { (isPro, savedBooks, notSavedBooks) ->
            val coverUrls = notSavedBooks.take(3).map { book ->
                book.coverUrl ?: book.imageUrl ?: ""
            }

            // Pro users get plain Success; others get the pro dialog with saved and unsaved books
            // plus up to three cover Uris, each taken from coverUrl, else imageUrl, else an empty
            // string.
            val state = when {
                isPro -> AddedBooksFragmentViewModel.SaveBooksState.Success(savedBooks)
                else -> AddedBooksFragmentViewModel.SaveBooksState.ShowProDialog(
                    savedBooks, notSavedBooks, ArrayList(coverUrls.map { Uri.parse(it) }),
                )
            }

            viewModel.mutableState.postValue(state)
        }.onFailure { error ->
            FirebaseCrashlytics.getInstance().recordException(error)
            viewModel.mutableState.postValue(AddedBooksFragmentViewModel.SaveBooksState.Error)
        }
    }
}
