/*
 * Holds a public CollectionRepository plus a private Application and CoroutineDispatcher; its
 * companion object is empty.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import android.app.Application
import com.velrefen.draletra.repositories.CollectionRepository
import kotlinx.coroutines.CoroutineDispatcher

class FetchBookCollectionNamesUseCase(
    val collectionRepository: CollectionRepository,
    private val application: Application,
    private val dispatcher: CoroutineDispatcher,
) {

    companion object {
    }
}
