/*
 * View model for the Goodreads import screen. It exposes BooksImportState through LiveData and
 * hands both flows to coroutine helpers from another package: onFileSelected for a picked CSV and
 * getGoodreadsBooks for an authenticated account.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel

import android.net.Uri
import goodreads.importcoroutines.goodreadsAuthenticatedCoroutine
import goodreads.importcoroutines.goodreadsBooksLoadCoroutine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodReadsLoginUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodreadsCallbackUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ImportGoodReadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportState
import kotlinx.coroutines.CoroutineDispatcher

/**
 * importUseCase is not stored here; it goes straight to the base class, whose uploadBooksCsv does
 * the CSV upload.
 */
class GoodReadsImportViewModel(
    importUseCase: ImportGoodReadsBooksUseCase,
    internal val loginUseCase: GoodReadsLoginUseCase,
    internal val application: Application,
    internal val dataStoreManager: DataStoreManager,
    internal val callbackUseCase: GoodreadsCallbackUseCase,
    internal val dispatcher: CoroutineDispatcher,
) : BaseGoodReadsImportViewModel(application, importUseCase) {

    internal val mutableState = MutableLiveData<BooksImportState>()
    /**
     * state is the same MutableLiveData object as mutableState, so callers see it with a mutable
     * type.
     */
    val state = mutableState

    /** Uploads the picked Goodreads CSV export. */
    suspend fun onFileSelected(uri: Uri) = goodreadsBooksLoadCoroutine(uri, emptyList<Any>())

    /** Runs once the Goodreads account is authenticated. */
    suspend fun getGoodreadsBooks() = goodreadsAuthenticatedCoroutine()
}
