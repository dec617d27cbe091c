package app.consent

import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager

class AdPrivacyMigrationAction(
    private val mode: Int,
    private val manager: GoogleAdsConsentManager,
    
) {
    // Mode 0 runs the data store step and yields Unit; any other mode yields the migration check result.
    suspend operator fun invoke(): Any? {
        return when (mode) {
            0 -> {
                manager.privacyMigration.dataStoreManager.migrate()
                // Whatever migrate() returns is dropped, so mode 0 always yields Unit to the
                // caller.
                Unit
            }
            else -> manager.privacyMigration.isConsentMigrationNeeded()
        }
    }
}
