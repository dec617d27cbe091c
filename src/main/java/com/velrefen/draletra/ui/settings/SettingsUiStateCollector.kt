/*
 * Turns each settings UI state into a screen effect. Success writes the loaded values into the two
 * switches and binds a listener to every button. It then refreshes the pro banner and fills in the
 * version label. The remaining states either show a toast or ask the host activity to reload its
 * bottom navigation.
 */
package com.velrefen.draletra.ui.settings

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.setupHandler
import app.settings.SettingsCheckedListener
import app.settings.SettingsClickListener
import app.settings.SettingsActionHandler
import kotlinx.coroutines.flow.FlowCollector

class SettingsUiStateCollector(private val fragment: SettingsFragment) : FlowCollector<SettingsViewModel.UiState> {
    override suspend fun emit(value: SettingsViewModel.UiState) {
        when (value) {
            is SettingsViewModel.UiState.Success -> {
                val preferences = value.userPreferences
                val dataCollection = value.userDataCollection
                val binding = fragment.binding
                // Comparing with true makes a null darkMode show as off.
                binding.darkMode.isChecked = preferences.darkMode == true
                binding.crashSw.isChecked = dataCollection.reportCrashes
                // The listeners are attached after the checked states are set, so the initial
                // assignment on the first Success does not fire them.
                binding.darkMode.setOnCheckedChangeListener(SettingsCheckedListener(fragment, 1))
                binding.crashSw.setOnCheckedChangeListener(SettingsCheckedListener(fragment, 0))
                // Each button gets its own SettingsClickListener instance with a distinct integer;
                // 9 is the pro banner in the fragment, so it does not appear here.
                binding.topBarBackArea.setOnClickListener(SettingsClickListener(fragment, 1))
                binding.referralBtn.setOnClickListener(SettingsClickListener(fragment, 2))
                binding.rateAppBtn.setOnClickListener(SettingsClickListener(fragment, 3))
                binding.contactBtn.setOnClickListener(SettingsClickListener(fragment, 4))
                binding.likeBtn.setOnClickListener(SettingsClickListener(fragment, 5))
                binding.twitterBtn.setOnClickListener(SettingsClickListener(fragment, 6))
                binding.discordBtn.setOnClickListener(SettingsClickListener(fragment, 7))
                binding.instagramBtn.setOnClickListener(SettingsClickListener(fragment, 8))
                binding.shareBtn.setOnClickListener(SettingsClickListener(fragment, 10))
                binding.newBtn.setOnClickListener(SettingsClickListener(fragment, 11))
                binding.termsBtn.setOnClickListener(SettingsClickListener(fragment, 12))
                binding.privacyBtn.setOnClickListener(SettingsClickListener(fragment, 13))
                binding.proBtn.setOnClickListener(SettingsClickListener(fragment, 14))
                binding.syncBtn.setOnClickListener(SettingsClickListener(fragment, 15))
                binding.faqTv.setOnClickListener(SettingsClickListener(fragment, 16))
                binding.restoreBtn.setOnClickListener(SettingsClickListener(fragment, 0))
                // The user preferences label goes through setupHandler with an action handler
                // instead of a plain click listener, like the fragment's privacy button.
                setupHandler(SettingsActionHandler(fragment, 1), binding.userPreferencesTv)
                // Refreshed on every Success, so the banner follows the subscription state at the
                // time the settings load.
                fragment.bindProBanner()
                val string = fragment.getString(R.string.version)
                // The resource string is used as a format pattern with two arguments, the fixed
                // version text and the build number.
                binding.versionNumber.text = String.format(string, "2.4.4", 508)
            }
            is SettingsViewModel.UiState.ReloadBottomNavigation -> {
                (fragment.activity as? MainActivity)?.reloadBottomNavigation()
            }
            is SettingsViewModel.UiState.RestorePurchasesLoading -> {
                fragment.showToast(fragment.getString(R.string.restoring_purchases))
            }
            is SettingsViewModel.UiState.RestorePurchasesFailed -> {
                fragment.showToast(fragment.getString(R.string.no_purchases_found))
            }
        }
    }
}
