/*
 * Collects the fragment's ads-consent privacyOptionsRequired flow only while its view lifecycle is
 * at least STARTED, restarting on each return to STARTED and passing every value to
 * StateUpdateCollector with the fragment and 8.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.settings.SettingsFragment
import app.draletra.updates.StateUpdateCollector

class SettingsConsentObserver(private val fragment: SettingsFragment) {

    suspend operator fun invoke() {
        fragment.getAdsConsentManager().privacyOptionsRequired
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(StateUpdateCollector(fragment, 8))
    }
}
