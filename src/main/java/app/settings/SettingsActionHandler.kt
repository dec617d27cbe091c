/*
 * Handles the settings screen's ad-privacy actions, opening the user-preferences tab and rebinding
 * the pro banner, with `callSite` choosing which action each instance performs. The privacy path
 * runs in two steps. Case 0 disables the privacy button, marks the consent manager as showing a
 * form and opens the privacy options form. Every other `callSite` value is the completion step: it
 * re-enables the button, shows or hides the section and reports any error. Case 0 builds its own
 * completion handler (`callSite` 3), so both the form's dismissal and the early-refusal path end
 * in the same place.
 */
package app.settings

import android.app.Activity
import android.view.View
import app.consent.ConsentFormDismissedHandler
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentSettingsBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hideView
import com.velrefen.draletra.showView
import com.velrefen.draletra.ui.settings.SettingsFragment
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment
import java.lang.ref.WeakReference

class SettingsActionHandler(
    private val fragment: SettingsFragment,
    private val callSite: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (callSite) {
            0 -> {
                arg as View
                val binding = fragment.binding
                binding.adPrivacyOptions.isEnabled = false
                val consentManager = fragment.getAdsConsentManager()
                val activity = fragment.requireActivity()
                // This handler is passed on to the dismissal callback and also called directly
                // below, so the button is re-enabled on both paths.
                val onDismissed = SettingsActionHandler(fragment, 3)
                // Only one consent or privacy form may be on screen at a time
                if (!activity.isFinishing && !activity.isDestroyed &&
                    !consentManager.privacyFormActive && !consentManager.consentFormActive
                ) {
                    // The pre-incremented count becomes this request's id, so each showing gets a
                    // new number.
                    val requestId = ++consentManager.privacyFormDismissCount
                    // A weak reference keeps the manager from holding on to the activity after it
                    // is destroyed.
                    consentManager.privacyFormActivity = WeakReference<Activity>(activity)
                    consentManager.privacyFormActive = true
                    UserMessagingPlatform.showPrivacyOptionsForm(
                        activity,
                        ConsentFormDismissedHandler(requestId, consentManager, onDismissed, 0)
                    )
                } else {
                    // Goes straight to the completion step with an error, so the button is
                    // re-enabled and the user sees the error message.
                    onDismissed.invoke(FormError(3, "Privacy options are unavailable."))
                }
            }
            1 -> {
                arg as View
                fragment.findTabContainer().showTab(UserPreferencesFragment())
            }
            2 -> {
                // The Boolean value is not used; any call just rebinds the banner.
                arg as Boolean
                fragment.bindProBanner()
            }
            else -> {
                val error = arg as FormError?
                val binding = fragment.binding ?: return
                binding.adPrivacyOptions.isEnabled = true
                fragment.binding?.let { currentBinding ->
                    val privacySection = currentBinding.adPrivacyOptions
                    if (fragment.getAdsConsentManager().isPrivacyOptionsRequired()) {
                        privacySection.showView()
                    } else {
                        privacySection.hideView()
                    }
                }
                // A null error means the form closed normally, so the user is only notified when
                // an error was passed in.
                error?.let {
                    fragment.notifyActivity(R.string.ad_privacy_options_error)
                }
            }
        }
    }
}
