package com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodReadsLoginUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodreadsCallbackUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ImportGoodReadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportState
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Adds the login and callback use cases to the CSV upload inherited from
 * BaseGoodReadsImportViewModel.
 */
class GoodReadsImportViewModel(
    importUseCase: ImportGoodReadsBooksUseCase,
    private val loginUseCase: GoodReadsLoginUseCase,
    private val application: Application,
    private val dataStoreManager: DataStoreManager,
    private val callbackUseCase: GoodreadsCallbackUseCase,
    private val dispatcher: CoroutineDispatcher,
) : BaseGoodReadsImportViewModel(application, importUseCase) {

    /**
     * state is the same MutableLiveData instance. It has no initial value, so observers receive
     * nothing until the first update.
     */
    private val mutableState = MutableLiveData<BooksImportState>()
    val state = mutableState
}
