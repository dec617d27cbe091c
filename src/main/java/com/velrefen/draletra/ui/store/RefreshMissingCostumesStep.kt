/*
 * Delegates to the view model's fetchCostumeList, so it must be called from a coroutine.
 */
package com.velrefen.draletra.ui.store

internal class RefreshMissingCostumesStep(
    private val model: StoreViewModel
) {
    suspend fun run(): Any? = model.fetchCostumeList()
}
