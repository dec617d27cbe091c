/*
 * Stores the progress screen's selected collection: on the given dispatcher it loads or builds the
 * user properties record, sets selectedCollectionId to the collection's localId and saves it.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ChangeProgressSelectedCollectionUseCase(private val dispatcher: CoroutineDispatcher) {

    // A null collection stores no filter, which the screen shows as all books.
    suspend operator fun invoke(collection: CollectionModel?) = withContext(dispatcher) {
        // The Realm is opened and closed inside withContext, since a Realm instance is bound to
        // the thread that opened it.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val properties = it.where(ProgressScreenUserProperties::class.java).findFirst()
                    ?: ProgressScreenUserProperties().defaultUserProperties()
                properties.selectedCollectionId = collection?.localId
                it.insertOrUpdate(properties)
            }
        }
    }
}
