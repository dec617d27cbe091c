/*
 * Holds the quote screen's state and publishes it as UiState values on a shared flow that replays
 * the latest value. Each save, edit, delete or picture save runs on the IO dispatcher, reloads
 * quotes and then posts EventBus refresh events. A failure is logged to Crashlytics and emitted as
 * the matching error state. The firstLoad flag decides whether a reload fetches every quote or
 * only one book's quotes.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.events.RefreshProgressScreen
import com.velrefen.draletra.models.book.QuoteDisplayModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.savePictureQuote
import com.velrefen.draletra.repositories.getQuotesForBook
import com.velrefen.draletra.repositories.deleteQuote
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.bookDetails.quoteList.usecase.GetAllQuotesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class QuoteListViewModel(
    private val getAllQuotesUseCase: GetAllQuotesUseCase,
    internal val storeRepository: StoreRepository,
    internal val bookRepository: BookRepository,
) : ViewModel() {

    /**
     * With replay = 1, a collector that subscribes later still receives the most recent state at
     * once.
     */
    internal val mutableUiState = MutableSharedFlow<UiState>(replay = 1)
    val uiState: SharedFlow<UiState> = mutableUiState.asSharedFlow()

    // While set, reloads refresh the full quote list instead of a single book's quotes.
    private var firstLoad: Boolean = true

    /**
     * While firstLoad is true, bookId is ignored and all quotes are reloaded. After that, a null
     * bookId throws at the !!, and the calling operation's catch turns that into its own error
     * state.
     */
    internal fun loadQuotesForBook(bookId: String?) {
        if (firstLoad) {
            loadAllQuotes()
        } else {
            getQuotesForBook(bookId!!)
        }
    }

    /**
     * The same bookId, even null, goes into RefreshBookDetail. RefreshProgressScreen is always
     * posted first.
     */
    internal fun postRefreshEvents(bookId: String?) {
        EventBus.getDefault().post(RefreshProgressScreen())
        EventBus.getDefault().post(RefreshBookDetail(bookId))
    }

    sealed class UiState {
        data object Loading : UiState()
        data class CostumeFetched(val costume: StoreBlooCostumeModel) : UiState()
        data class QuotesFetched(val quotes: List<QuoteDisplayModel>) : UiState()
        data class BookQuotesFetched(val quotes: List<QuoteDisplayModel>) : UiState()
        data object GetBookQuotesError : UiState()
        data object SaveError : UiState()
        data object EditError : UiState()
        data object DeleteError : UiState()
    }

    /**
     * Reloading and refresh events happen only after the repository delete returns. A throw from
     * any of the three steps emits DeleteError instead.
     */
    fun deleteQuote(bookId: String?, quote: QuoteModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                bookRepository.deleteQuote(quote)
                loadQuotesForBook(bookId)
                postRefreshEvents(bookId)
            } catch (e: Throwable) {
                Firebase.crashlytics.log("Exception thrown while `deleteQuote`")
                Firebase.crashlytics.recordException(e)
                mutableUiState.emit(UiState.DeleteError)
            }
        }
    }

    fun editQuote(quote: QuoteModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Both the quote and its bookId must be non-null, or EditError is emitted before
                // any upload.
                bookRepository.uploadQuote(quote!!.bookId!!, quote)
                loadQuotesForBook(quote.bookId)
                postRefreshEvents(quote.bookId)
            } catch (e: Throwable) {
                Firebase.crashlytics.log("Exception thrown while `editQuote`")
                Firebase.crashlytics.recordException(e)
                mutableUiState.emit(UiState.EditError)
            }
        }
    }

    fun fetchCostume() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null costume emits nothing. There is no try here, so a throwing repository call
            // produces no error state.
            val costume: StoreBlooCostumeModel? = storeRepository.getActiveCostume()
            costume?.let {
                mutableUiState.emit(UiState.CostumeFetched(it))
            }
        }
    }

    /**
     * Unlike the other loaders, a failure here is not caught and emits no error state.
     */
    fun loadAllQuotes() {
        viewModelScope.launch(Dispatchers.IO) {
            val quotes = getAllQuotesUseCase.execute()
            mutableUiState.emit(UiState.QuotesFetched(quotes))
        }
    }

    fun getQuotesForBook(bookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The flag is cleared before the fetch, so even a failed fetch sends later reloads
                // to this per-book path. For example, a save after a GetBookQuotesError reloads
                // only that book.
                firstLoad = false
                // A null result throws at the !! and ends as GetBookQuotesError. Otherwise the
                // quotes are ordered newest dateAdded first.
                val quotes = bookRepository.getQuotesForBook(bookId)?.map { it.convertToDisplay() }!!
                    .sortedByDescending { it.dateAdded }
                mutableUiState.emit(UiState.BookQuotesFetched(quotes))
            } catch (e: Throwable) {
                Firebase.crashlytics.log("Exception thrown while `fetchQuotesForBook`")
                Firebase.crashlytics.recordException(e)
                mutableUiState.emit(UiState.GetBookQuotesError)
            }
        }
    }

    fun savePictureQuote(bitmap: Bitmap?, bookId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A null bitmap or null bookId throws here, so SaveError is emitted and nothing is
                // stored.
                bookRepository.savePictureQuote(bitmap!!, bookId!!)
                loadQuotesForBook(bookId)
                postRefreshEvents(bookId)
            } catch (e: Throwable) {
                Firebase.crashlytics.log("Exception thrown while `savePictureQuote`")
                Firebase.crashlytics.recordException(e)
                mutableUiState.emit(UiState.SaveError)
            }
        }
    }

    fun saveQuote(quote: QuoteModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Unlike editQuote, only the quote is asserted non-null, and its bookId is passed
                // through as it is.
                bookRepository.uploadQuote(quote!!.bookId, quote)
                loadQuotesForBook(quote.bookId)
                postRefreshEvents(quote.bookId)
            } catch (e: Throwable) {
                Firebase.crashlytics.log("Exception thrown while `saveQuote`")
                Firebase.crashlytics.recordException(e)
                mutableUiState.emit(UiState.SaveError)
            }
        }
    }
}
