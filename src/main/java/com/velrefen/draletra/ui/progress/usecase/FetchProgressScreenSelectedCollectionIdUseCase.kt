/*
 * Reads the selected collection id from the first stored ProgressScreenUserProperties, returning
 * null when no record exists or none is selected; @JvmStatic lets Java call it without an
 * instance.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm

class FetchProgressScreenSelectedCollectionIdUseCase {

    operator fun invoke() = fetchSelectedCollectionId()

    companion object {
        @JvmStatic
        fun fetchSelectedCollectionId(): String? {
            Realm.getDefaultInstance().use { realm ->
                return realm.where(ProgressScreenUserProperties::class.java).findFirst()?.selectedCollectionId
            }
        }
    }

}
