/*
 * Drives the Goodreads sync screen. Each public method launches a coroutine on the IO dispatcher
 * and emits a UiState into one shared flow. `syncBooks` fetches books, stores a formatted sync
 * time, and turns each GoodreadsError case into a localized message. `signOut` and an
 * authorization failure both write SIGNED_OUT to the data store before they emit.
 * `loadLastSyncTime` re-emits the stored time string.
 */
package com.velrefen.draletra.ui.booksImport.presentation.viewmodel

import android.app.Application
import android.text.format.DateFormat

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.ui.booksImport.domain.models.GoodreadsError
import com.velrefen.draletra.ui.booksImport.domain.usecase.FetchGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.presentation.models.GoodreadsAuthenticationStatus

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GoodReadsAuthenticatedViewModel(
    private val fetchGoodreadsBooksUseCase: FetchGoodreadsBooksUseCase,
    applicationContext: Application,
    private val dataStoreManager: DataStoreManager
) : AndroidViewModel(applicationContext) {

    private val appContext = applicationContext

    /**
     * With replay = 1, a collector that subscribes late still gets the most recent state. Only the
     * newest state is kept, so a LastSyncTime is replaced once a sync result is emitted.
     */
    private val mutableUiState = MutableSharedFlow<UiState>(replay = 1)
    val uiState: SharedFlow<UiState> = mutableUiState.asSharedFlow()

    sealed class UiState {
        data class Success(val books: List<Any>) : UiState()
        data object NoBooksToSync : UiState()
        data class Error(val message: String) : UiState()
        data class AuthorizationError(val message: String) : UiState()
        data class LastSyncTime(val lastSync: String) : UiState()
        data object SignedOut : UiState()
    }

    fun loadLastSyncTime() {
        viewModelScope.launch(DispatchersProvider.io()) {
            // The stored string is emitted as it is. It is the text that `formatCurrentTime`
            // produced at the last successful fetch.
            dataStoreManager.getLastSyncTime().let {
                mutableUiState.emit(UiState.LastSyncTime(it))
            }
        }
    }

    fun signOut() {
        viewModelScope.launch(DispatchersProvider.io()) {
            // The signed-out status is written before SignedOut is emitted, in this coroutine's
            // order.
            dataStoreManager.setAuthenticationStatus(GoodreadsAuthenticationStatus.SIGNED_OUT)
            mutableUiState.emit(UiState.SignedOut)
        }
    }

    fun syncBooks() {
        viewModelScope.launch(DispatchersProvider.io()) {
            try {
                val books = fetchGoodreadsBooksUseCase.fetchBooks()
                // The sync time is saved only after `fetchBooks` returns, including when the list
                // is empty. A GoodreadsError leaves the previous value in place.
                dataStoreManager.saveLastSyncTime(formatCurrentTime())
                // An empty result emits NoBooksToSync. This is separate from
                // `GoodreadsError.NoBooks`, which emits an Error with its own message.
                if (books.isEmpty()) {
                    mutableUiState.emit(UiState.NoBooksToSync)
                } else {
                    mutableUiState.emit(UiState.Success(books))
                }
            } catch (e: GoodreadsError) {
                // Crashlytics records only the underlying cause, and only when the error has one.
                e.cause?.let { Firebase.crashlytics.recordException(it) }
                when (e) {
                    GoodreadsError.BadRequest -> mutableUiState.emit(
                        UiState.Error(
                            appContext.getString(R.string.goodreads_signin_error)
                        )
                    )
                    GoodreadsError.NotFound -> mutableUiState.emit(
                        UiState.Error(
                            appContext.getString(R.string.goodreads_sync_not_found)
                        )
                    )
                    GoodreadsError.NoBooks -> mutableUiState.emit(
                        UiState.Error(
                            appContext.getString(R.string.goodreads_sync_no_books_to_sync)
                        )
                    )
                    GoodreadsError.RateLimited -> mutableUiState.emit(
                        UiState.Error(
                            appContext.getString(R.string.goodreads_sync_too_many_requests)
                        )
                    )
                    GoodreadsError.ServerError -> mutableUiState.emit(
                        UiState.Error(
                            appContext.getString(R.string.goodreads_sync_server_error)
                        )
                    )
                    // This branch also marks the user as signed out, matching `signOut`. It emits
                    // AuthorizationError instead of SignedOut, so the screen can show the message.
                    GoodreadsError.AuthorizationError -> {
                        dataStoreManager.setAuthenticationStatus(GoodreadsAuthenticationStatus.SIGNED_OUT)
                        mutableUiState.emit(
                            UiState.AuthorizationError(
                                appContext.getString(R.string.goodreads_authentication_error)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Formats the current moment in the device's default time zone. Month names and the AM/PM
     * marker follow the default locale.
     */
    private fun formatCurrentTime(): String {
        val zoneId = ZoneId.systemDefault()
        val instant = Instant.ofEpochMilli(System.currentTimeMillis())
        val zonedDateTime = instant.atZone(zoneId)

        // The pattern follows the device's 12/24-hour setting. For example, a time of 14:07:09
        // prints as "14:07:09" with HH, and as "02:07:09 PM" with hh and a.
        return if (DateFormat.is24HourFormat(appContext)) {
            zonedDateTime.format(
                DateTimeFormatter.ofPattern(
                    "dd MMM yyyy - HH:mm:ss",
                    Locale.getDefault()
                )
            )
        } else {
            zonedDateTime.format(
                DateTimeFormatter.ofPattern(
                    "dd MMM yyyy - hh:mm:ss a",
                    Locale.getDefault()
                )
            )
        }
    }
}
