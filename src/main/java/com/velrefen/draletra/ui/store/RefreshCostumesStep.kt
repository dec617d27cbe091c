/*
 * Calls the repository's fetchCostumes from a coroutine and returns the result as Any?.
 */
package com.velrefen.draletra.ui.store

internal class RefreshCostumesStep(
    private val model: StoreViewModel
) {
    suspend fun run(): Any? =
        model.storeRepository.fetchCostumes()
}
