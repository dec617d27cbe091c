/*
 * Fetches the user's Goodreads books through the view model's use case, records a formatted sync
 * time, and reports the result as a UiState on uiStateEvents. A successful fetch yields
 * NoBooksToSync or Success. A GoodreadsError is logged to Crashlytics when it has a cause and is
 * turned into a localized error state.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel

import android.text.format.DateFormat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsError
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedViewModel.UiState
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

suspend fun GoodReadsAuthenticatedViewModel.fetchGoodReadsBooks() {
    try {
        // Any exception other than GoodreadsError thrown here is not caught and propagates to the
        // caller.
        val remoteBooks = fetchBooksUseCase(Unit)

        val crrSystemTimeMillis = System.currentTimeMillis()
        val instant = Instant.ofEpochMilli(crrSystemTimeMillis)
        val zone = ZoneId.systemDefault()

        // The pattern follows the device's 12/24-hour setting. Hour 14 prints as 14 with the first
        // pattern, and as 02 followed by the locale's PM marker with the second.
        val formattedLastSyncTime = if (DateFormat.is24HourFormat(application)) {
            DateTimeFormatter.ofPattern("dd MMM yyyy - HH:mm:ss", Locale.getDefault())
        } else {
            DateTimeFormatter.ofPattern("dd MMM yyyy - hh:mm:ss a", Locale.getDefault())
        }.format(instant.atZone(zone))

        // This runs only after the fetch has returned, so the time is stored even when the list is
        // empty, and never when fetching threw.
        dataStoreManager.saveGoodReadsCredentials(formattedLastSyncTime)

        if (remoteBooks.isEmpty()) {
            uiStateEvents.emit(UiState.NoBooksToSync)
        } else {
            uiStateEvents.emit(UiState.Success(remoteBooks))
        }

    } catch (error: GoodreadsError) {
        error.cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        when (error) {
            GoodreadsError.ServerError -> uiStateEvents.emit(UiState.Error(application.getString(R.string.generic_error_message)))
            GoodreadsError.BadRequest -> uiStateEvents.emit(UiState.Error(application.getString(R.string.goodreads_bad_request)))
            GoodreadsError.NotFound -> uiStateEvents.emit(UiState.Error(application.getString(R.string.goodreads_not_found)))
            GoodreadsError.RateLimited -> uiStateEvents.emit(UiState.Error(application.getString(R.string.goodreads_rate_limited)))
            GoodreadsError.NoBooks -> uiStateEvents.emit(UiState.Error(application.getString(R.string.goodreads_no_books)))
            // Besides emitting the message, this case also passes SIGNED_OUT to the data store
            // manager before emitting.
            GoodreadsError.AuthorizationError -> {
                dataStoreManager.observeAuthenticationStatus(BooksImportAuthenticationStatus.SIGNED_OUT)
                uiStateEvents.emit(UiState.AuthorizationError(application.getString(R.string.goodreads_authorization_error)))
            }
        }
    }
}
