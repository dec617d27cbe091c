package com.velrefen.draletra.helpers.googleads

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.repositories.user.UserRepository

class LegacyAdPrivacyMigration(private val userRepository: UserRepository,
    private val dataStoreManager: DataStoreManager) {
    /**
     * True when the stored flag is not set and the user requires consent but had personalised ads
     * turned off.
     */
    suspend fun isConsentMigrationNeeded(): Boolean {
        // When updateShelf() returns true, the user record is never read.
        if (dataStoreManager.updateShelf() == true) {
            return false
        }

        val user = userRepository.getUserDataCollection()
        // consentRequired true with showPersonalisedAds false gives true, and every other
        // combination gives false.
        val needsConsent = user.consentRequired && !user.showPersonalisedAds

        return needsConsent
    }
}
