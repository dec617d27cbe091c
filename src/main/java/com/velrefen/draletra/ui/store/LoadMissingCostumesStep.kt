/*
 * Delegates to the view model's fetchCostumeList and returns its result as Any?.
 */
package com.velrefen.draletra.ui.store

internal class LoadMissingCostumesStep(
    private val model: StoreViewModel
) {
    suspend fun run(): Any? = model.fetchCostumeList()
}
