/*
 * Reads the store prefs, refreshes costumes and themes, then posts the prefs read before that
 * refresh as a Success state to costumesMutable.
 */
package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StorePrefsModel

internal suspend fun StoreViewModel.loadStorePrefs() {
    val storePrefsModel = storeRepository.getStorePrefs()
    refreshCostumesAndThemes()
    costumesMutable.postValue(
        StorePrefsState.Success(storePrefsModel)
    )
}
