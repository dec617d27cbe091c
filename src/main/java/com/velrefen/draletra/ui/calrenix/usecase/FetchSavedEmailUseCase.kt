/*
 * Returns the email of the first stored UserProperties record, or null if there is none, and
 * closes the Realm instance afterwards.
 */
package com.velrefen.draletra.ui.calrenix.usecase

import com.velrefen.draletra.models.user.UserProperties
import io.realm.Realm

object FetchSavedEmailUseCase {
    fun getSavedEmail(): String? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(UserProperties::class.java).findFirst()
                ?.email
        }
    }
}
