package com.velrefen.draletra.ui.store

import com.velrefen.draletra.models.store.StorePrefsModel

/** The store preferences as the store screen observes them. */
sealed class StorePrefsState {
    data class Success(val storePrefsModel: StorePrefsModel) : StorePrefsState()
}
