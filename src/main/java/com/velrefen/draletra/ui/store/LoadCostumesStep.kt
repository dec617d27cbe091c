/*
 * Suspends on the view model's repository costume fetch and returns the result as Any?.
 */
package com.velrefen.draletra.ui.store

internal class LoadCostumesStep(
    private val model: StoreViewModel
) {
    suspend fun run(): Any? =
        model.storeRepository.fetchCostumes()
}
