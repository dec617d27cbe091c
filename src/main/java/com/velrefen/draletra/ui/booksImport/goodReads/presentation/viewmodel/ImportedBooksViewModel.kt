/*
 * Holds the use cases and the dispatcher for saving imported books, Kindle annotations and
 * collection additions, plus one LiveData result. It defines no operations itself, and its
 * internal properties are open to other code in the module.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrefen.draletra.ui.addBook.multiple.usecase.SaveBooksUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.SaveGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.KindleLibrarySaveAnnotationsUseCase
import kotlinx.coroutines.CoroutineDispatcher

class ImportedBooksViewModel(
    internal val addBookToCollectionUseCase: AddBookToCollectionUseCase,
    internal val kindleSaveAnnotationsUseCase: KindleLibrarySaveAnnotationsUseCase,
    internal val saveBooksUseCase: SaveBooksUseCase,
    internal val dispatcher: CoroutineDispatcher,
    internal val saveGoodreadsBooksUseCase: SaveGoodreadsBooksUseCase,
) : ViewModel() {
    internal val mutableResult = MutableLiveData<Any?>()
    /**
     * result is the same MutableLiveData object as mutableResult, and its value may be null.
     */
    val result = mutableResult
}
