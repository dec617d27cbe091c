/*
 * Loads a book with its ratings and the active mascot costume, applies save, edit and delete
 * events, and publishes each outcome as one UiState on a StateFlow. fetchRatings and fetchCostume
 * run independently and write the same flow, which keeps only the latest value. Save, edit and
 * delete results all pass through onRatingsChanged, which sorts them and chooses between the empty
 * state and a refresh.
 */
package com.velrefen.draletra.ui.ratings.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.events.RefreshBookRatings
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.ratings.models.BookRatingsUserEvents
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.usecase.DeleteBookRatingUseCase
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BookRatingsViewModel(
    internal val deleteRatingUseCase: DeleteBookRatingUseCase,
    internal val saveRatingsUseCase: SaveRatingsForBookUseCase,
    private val fetchRatingsUseCase: FetchRatingsForBookUseCase,
    private val storeRepository: StoreRepository,
    private val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed interface UiState {
        data object Loading : UiState
        data object ShowEmptyState : UiState
        data class RatingsFetched(
            val bookModel: BookModel,
            val givenRatings: List<RatingModel>,
            val combinedRatings: List<RatingModel>,
        ) : UiState

        data class CostumeFetched(val mascotCostume: StoreBlooCostumeModel) : UiState
        data class RefreshRatings(val ratings: List<RatingModel>) : UiState
    }

    /**
     * Starts at Loading, so a collector's first value is Loading until a fetch finishes. A new
     * value equal to the current one is not emitted again.
     */
    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = mutableUiState.asStateFlow()
    /**
     * Sorting by ratingType matches the order fetchRatings gives givenRatings. Two ratings
     * arriving as type B then type A come out A, B. An empty list switches to the empty layout
     * instead of refreshing the grid.
     */
    internal fun onRatingsChanged(newRatings: List<RatingModel>) {
        val sortedRatings = newRatings.sortedBy { it.ratingType }
        if (sortedRatings.isEmpty()) {
            mutableUiState.value = UiState.ShowEmptyState
        } else {
            mutableUiState.value = UiState.RefreshRatings(sortedRatings)
        }
    }

    fun fetchRatings(bookId: String) {
        viewModelScope.launch {
            try {
                // A missing book, or null givenRatings or combinedRatings, throws here. The catch
                // below logs it to Crashlytics and leaves the state unchanged, so a first load
                // stays at Loading.
                val book = bookRepository.findBookByLocalId(bookId)!!
                val ratings = fetchRatingsUseCase(bookId)
                val givenRatings = ratings.givenRatings!!.sortedBy { it.ratingType }
                // combinedRatings keeps the use case's order; only givenRatings, which fill the
                // grid, are sorted.
                val combinedRatings = ratings.combinedRatings!!
                // On success, send the combined data to the UI.
                mutableUiState.value = UiState.RatingsFetched(
                    bookModel = book,
                    givenRatings = givenRatings,
                    combinedRatings = combinedRatings
                )
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().log("Error fetching ratings for book $bookId")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    // Fetches the costume independently of the ratings.
    fun fetchCostume() {
        // Runs on the injected dispatcher. When there is no active costume, the state is left as
        // it is.
        viewModelScope.launch(dispatcher) {
            storeRepository.getActiveCostume()?.let {
                mutableUiState.value = UiState.CostumeFetched(it)
            }
        }
    }

    fun handleEvent(event: BookRatingsUserEvents) {
        // Events other than delete, edit and save are ignored.
        viewModelScope.launch(dispatcher) {
            when (event) {
                is BookRatingsUserEvents.SaveRatings -> {
                    onRatingsChanged(saveRatingsUseCase(event.bookId, event.ratings))
                    // Posted only after the state update, and only for SaveRatings. EditRatings
                    // goes through the same use case without notifying other subscribers.
                    EventBus.getDefault().post(RefreshBookRatings())
                }

                is BookRatingsUserEvents.DeleteRatings ->
                    onRatingsChanged(deleteRatingUseCase(event.ratings))

                is BookRatingsUserEvents.EditRatings ->
                    onRatingsChanged(saveRatingsUseCase(event.bookId, event.ratings))

                else -> Unit
            }
        }
    }
}
