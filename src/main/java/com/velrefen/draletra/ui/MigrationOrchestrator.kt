package com.velrefen.draletra.ui

import com.velrefen.draletra.models.user.UserPreferences
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Records one-off steps the user has completed in the stored preferences. */
object MigrationOrchestrator {
    /** The referral offer was accepted: the stored preferences stop offering it. */
    suspend fun markReferralCompleted() = withContext(Dispatchers.IO) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // With no preferences stored yet, stored ones are written so the answer is kept.
                (it.where(UserPreferences::class.java).findFirst() ?: it.copyToRealmOrUpdate(UserPreferences()))
                    .showReferralDialog = false
            }
        }
    }
}
