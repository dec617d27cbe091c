package com.velrefen.draletra.helpers.googleads

// Left out of the build (README): showConsentForm's direct form load, which skips UMP's consent
// info request (requestConsentInfoUpdate), so canRequestAds stays false and ads are never allowed;
// showConsentForm starts the consent flow's ConsentUpdateAction, which requests the info first.

private fun GoogleAdsConsentManager.otherShowConsentForm() {
        scope.launch(Dispatchers.Main) {
            val started = suspendCoroutine<Boolean> { cont ->
                val formActivity = activityRef.get()
                // If the activity is gone before the form can load, false is resumed and the flags
                // are reset below.
                if (formActivity == null || formActivity.isFinishing || formActivity.isDestroyed) {
                    cont.resume(false)
                    return@suspendCoroutine
                }

                UserMessagingPlatform.loadAndShowConsentFormIfRequired(formActivity) { error ->
                    // Only the latest form may update the consent state
                    if (consentFormDismissCount == dialogId) {
                        onConsentUpdated(
                            onComplete = onComplete,
                            shouldRequest = if (error != null) {
                                // An error keeps ads disabled whatever canRequestAds reports.
                                false
                            } else consentInformation.canRequestAds()
                        )
                    }
                    // Resumes even for an outdated form so the coroutine always completes.
                    cont.resume(true)
                }
            }

            // This reset runs only when the form never started and no newer form has taken over.
            if (!started && consentFormDismissCount == dialogId) {
                consentFormActive = false
                shouldRequestConsent = false
                consentFormActivity = null
                updatePrivacyOptionsRequirement()
                updateAdsAllowed()
            }
        }
}
