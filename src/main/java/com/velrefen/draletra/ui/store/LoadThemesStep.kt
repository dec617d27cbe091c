/*
 * Suspends on the repository's getStoreThemes call and returns the result as Any?.
 */
package com.velrefen.draletra.ui.store

internal class LoadThemesStep(
    private val model: StoreViewModel
) {
    suspend fun run(): Any? =
        model.storeRepository.getStoreThemes()
}
