/*
 * Hosts the settings screen. The view model starts loading on creation. This fragment shows or
 * hides the privacy options button according to the ads consent manager. It starts a consent
 * observer and a UI-state collector, and it registers for subscription changes. The collector
 * calls bindProBanner and reads the binding, so those members must stay reachable from the helper
 * classes.
 */
package com.velrefen.draletra.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentSettingsBinding
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.setupHandler
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import app.settings.SettingsActionHandler
import app.settings.SettingsClickListener
import app.settings.SettingsConsentObserver
import app.settings.SettingsStateCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseBindingFragment<FragmentSettingsBinding>() {
    val settingsViewModel: SettingsViewModel by viewModel()
    /**
     * The getter is renamed on the JVM so it does not clash with the explicit getAdsConsentManager
     * function below, which has the same JVM signature.
     */
    @get:JvmName("getAdsConsentManagerLazy") private val adsConsentManager: GoogleAdsConsentManager by inject()

    fun getAdsConsentManager(): GoogleAdsConsentManager = adsConsentManager

    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    fun bindProBanner() {
        val ad = binding.draletraPremiumView

        // When the subscription is active, the banner's click listener is cleared so tapping it
        // does nothing. Otherwise it gets its own click listener with code 9, which is distinct
        // from the codes bound in the collector.
        if (subscriptionManager.isActive()) {
            ad.proButton.hide()
            ad.proText.text = getString(R.string.draletra_pro_is_purchased)
            ad.root.setOnClickListener(null)
        } else {
            ad.proButton.show()
            ad.proText.text = getString(R.string.buy_pro_banner)
            ad.root.setOnClickListener(SettingsClickListener(this, 9))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentSettingsBinding::inflate)

    override fun onResume() {
        super.onResume()
        // Returns early when no binding exists. The privacy button's visibility is then
        // re-evaluated on every resume, not only at view creation, so it follows the consent
        // manager's current answer.
        val currentBinding = binding ?: return
        val privacySection = currentBinding.privacyOptionsButton
        if (getAdsConsentManager().isPrivacyOptionsRequired()) {
            privacySection.show()
        } else {
            privacySection.hide()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The privacy button gets its handler once here. Its initial visibility uses the same rule
        // as onResume.
        val viewInternal = binding.privacyOptionsButton
        setupHandler(SettingsActionHandler(this, 0), viewInternal)
        if (getAdsConsentManager().isPrivacyOptionsRequired()) {
            viewInternal.show()
        } else {
            viewInternal.hide()
        }

        // Tied to the view lifecycle, so this observer is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SettingsConsentObserver(this@SettingsFragment)() }
        // Collected in the fragment's own lifecycle scope rather than the view's scope used just
        // above.
        lifecycleScope.launch { SettingsStateCollector(this@SettingsFragment).collect() }
        observeSubscriptionChanges(SettingsActionHandler(this@SettingsFragment, 2), false)
    }

    companion object
}
