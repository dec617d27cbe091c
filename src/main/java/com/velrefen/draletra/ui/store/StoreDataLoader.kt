/*
 * Fills the store view model's observable state: it posts a loading state, seeds costumes, then
 * fetches preferences, market items and backgrounds concurrently in the given scope. Preferences
 * feed the costume and diamond outputs, and the items decide between a sorted content state and an
 * error state.
 */
package com.velrefen.draletra.ui.store

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class StoreDataLoader(
    private val viewModel: StoreViewModel,
    private val scope: CoroutineScope
) {
    suspend fun load() {
        viewModel.uiStateMutable.postValue(StoreUiState(isLoading = true))
        viewModel.ensureCostumesSeeded()
        // All three fetches start before any await, so the total wait is roughly the slowest fetch
        // rather than the sum.
        val prefsDeferred = scope.async { viewModel.getStorePreferencesLambda() }
        val itemsDeferred = scope.async { viewModel.getStoreMarketItemsLambda() }
        val backgroundsDeferred = scope.async { viewModel.getStoreBackgroundsLambda() }
        val prefs = prefsDeferred.await()
        val items = itemsDeferred.await()
        val backgrounds = backgroundsDeferred.await()
        viewModel.storePreferences = prefs
        viewModel.costumesMutable.postValue(StorePrefsState.Success(prefs))
        // A null diamonds count throws here, gets recorded, and loading continues.
        runCatching { viewModel.purchaseResultMutable.postValue(prefs.diamonds!!) }
            .onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
        if (items != null) {
            // Items sort by backgroundId descending, then id ascending, e.g. (2,5), (2,7), (1,1).
            val sorted = items.sortedWith(
                compareByDescending<StoreMarketItem> { it.backgroundId }.thenBy { it.id }
            )
            viewModel.uiStateMutable.postValue(
                StoreUiState(
                    items = sorted,
                    backgrounds = backgrounds,
                    isLoading = false,
                    isError = false,
                    isEmpty = sorted.isEmpty()
                )
            )
        } else {
            // When items are null, the backgrounds already fetched are not posted.
            viewModel.uiStateMutable.postValue(StoreUiState(isLoading = false, isError = true))
        }
    }
}
