package com.velrefen.draletra.ui.store.usecase

import com.velrefen.draletra.repositories.store.StoreRepository

/**
 * Holds the store repository and declares no operations of its own.
 */
class BuyThemeUseCase(private val storeRepository: StoreRepository) {

}
