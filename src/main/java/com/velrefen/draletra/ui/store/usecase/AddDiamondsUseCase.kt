/*
 * Declares a use case built from a StoreRepository and a coroutine dispatcher, with no members.
 */
package com.velrefen.draletra.ui.store.usecase

import com.velrefen.draletra.repositories.store.StoreRepository
import kotlinx.coroutines.CoroutineDispatcher

class AddDiamondsUseCase(
    private val storeRepository: StoreRepository,
    dispatcher: CoroutineDispatcher
) {

}
