/*
 * Drives the Goodreads import screen by exposing a read-only LiveData of BooksImportState while
 * keeping the mutable source private. Each action launches a coroutine on the IO dispatcher and
 * reports through postValue, so observers receive updates on the main thread. Login runs as
 * startLogin opening the custom tab, then handleCallbackToken passing the returned token on, then
 * markSignedIn storing SIGNED_IN and requesting the confirmation dialog. importBooks reuses the
 * inherited CSV upload, and failures are logged to Crashlytics and turned into Error states.
 */
package com.velrefen.draletra.ui.booksImport.presentation.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.ui.booksImport.domain.usecase.GoodReadsLoginUseCase
import com.velrefen.draletra.ui.booksImport.domain.usecase.GoodreadsCallbackUseCase
import com.velrefen.draletra.ui.booksImport.domain.usecase.ImportGoodReadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.presentation.models.BooksImportState
import com.velrefen.draletra.ui.booksImport.presentation.models.GoodreadsAuthenticationStatus
import kotlinx.coroutines.launch

class GoodReadImportViewModel(
    importGoodReadsBooksUseCase: ImportGoodReadsBooksUseCase,
    private val goodReadsLoginUseCase: GoodReadsLoginUseCase,
    private val applicationContext: Application,
    private val dataStoreManager: DataStoreManager,
    private val goodreadsCallbackUseCase: GoodreadsCallbackUseCase,
) :
    BaseGoodReadsImportViewModel(applicationContext, importGoodReadsBooksUseCase) {

    private val mutableState: MutableLiveData<BooksImportState> = MutableLiveData()
    val state: LiveData<BooksImportState> = mutableState

    /**
     * A successful call posts no state; only a failure changes the screen, showing the generic
     * error text.
     */
    fun handleCallbackToken(token: String) {
        viewModelScope.launch(DispatchersProvider.io()) {
            try {
                goodreadsCallbackUseCase.handleCallback(token)
            } catch (exception: Throwable) {
                Firebase.crashlytics.recordException(exception)
                mutableState.postValue(
                    BooksImportState.Error(
                        applicationContext.getString(
                            R.string.generic_error_message
                        )
                    )
                )
            }
        }
    }

    fun startLogin() {
        viewModelScope.launch(DispatchersProvider.io()) {
            try {
                // The login result is destructured into the URL to open and the request token that
                // travels with it in ShowCustomTab.
                val (url, requestToken) = goodReadsLoginUseCase.login()
                mutableState.postValue(BooksImportState.ShowCustomTab(url, requestToken))
            } catch (exception: Throwable) {
                Firebase.crashlytics.recordException(exception)
                mutableState.postValue(
                    BooksImportState.Error(
                        applicationContext.getString(
                            R.string.generic_error_message
                        )
                    )
                )
            }
        }
    }

    fun markSignedIn() {
        viewModelScope.launch(DispatchersProvider.io()) {
            // The status is saved before the dialog state is posted, so the dialog appears only
            // after the write completes.
            dataStoreManager.saveGoodreadsAuthenticationStatus(GoodreadsAuthenticationStatus.SIGNED_IN)
            mutableState.postValue(BooksImportState.ShowGoodReadsAuthenticatedDialog)
        }
    }

    fun importBooks(
        uri: Uri?,
        drawables: List<Drawable?>
    ) {
        viewModelScope.launch(DispatchersProvider.io()) {
            // Because postValue keeps only the latest pending value, a very fast import may let
            // observers see Success without ever seeing Loading.
            mutableState.postValue(BooksImportState.Loading)
            try {
                val books = this@GoodReadImportViewModel.importBooksFromCsv(uri, drawables)
                mutableState.postValue(BooksImportState.Success(books))
            } catch (e: Exception) {
                mutableState.postValue(
                    BooksImportState.Error(
                        message = e.localizedMessage ?: applicationContext.getString(
                            R.string.exception_message
                        )
                    )
                )
                Firebase.crashlytics.recordException(e)
            }
        }
    }
}
