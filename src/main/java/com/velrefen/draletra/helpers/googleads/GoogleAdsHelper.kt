/*
 * Loads and shows one interstitial ad at a time for the activity held in activityRef, only while
 * GoogleAdsConsentManager allows ad requests. Each load captures a request id and the consent
 * generation. resetAd or a newer load changes the id, and a consent change moves the generation,
 * so callbacks from stale requests change nothing. When shown, an ad moves from loadedAd to
 * shownAd. Once it is dismissed or fails to show, the next ad is preloaded if the request is still
 * current. Callers must set activityRef before anything loads.
 */
package com.velrefen.draletra.helpers.googleads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.velrefen.draletra.subscription.SubscriptionManager
import java.lang.ref.WeakReference

class GoogleAdsHelper(
    private val consentManager: GoogleAdsConsentManager,
    private val subscriptionManager: SubscriptionManager,
) {
    private var isLoading = false
    private var loadedAd: InterstitialAd? = null
    private var shownAd: InterstitialAd? = null
    /**
     * Must hold the same Activity instance that is passed to showInterstitialAd, because
     * isActivityValid compares by identity.
     */
    var activityRef: WeakReference<Activity>? = null
    /**
     * Bumped by every load and every reset. Load and show callbacks compare it with the value they
     * captured.
     */
    private var requestId = 0L
    /**
     * The consent generation the pending or held ad was requested under. After a reset it is -1,
     * which matches no generation, since generations start at 0 and only grow.
     */
    private var consentGeneration = -1

    private fun isActivityValid(activity: Activity): Boolean {
        return activityRef?.get() === activity &&
                !activity.isFinishing &&
                !activity.isDestroyed &&
                consentManager.isAdRequestAllowed()
    }

    /**
     * Invalidates every outstanding load by bumping requestId, and detaches the callbacks from
     * both held ads so their later events no longer reach this helper.
     */
    fun resetAd() {
        requestId += 1
        isLoading = false
        loadedAd?.fullScreenContentCallback = null
        shownAd?.fullScreenContentCallback = null
        loadedAd = null
        shownAd = null
        consentGeneration = -1
    }

    private fun isRequestCurrent(
        requestActivityRef: WeakReference<Activity>,
        expectedRequestId: Long,
        expectedConsentGeneration: Int
    ): Boolean {
        val activity = requestActivityRef.get() ?: return false
        return requestId == expectedRequestId &&
                consentManager.generation == expectedConsentGeneration &&
                isActivityValid(activity)
    }

    /** Ads became allowed (consent flag on): an interstitial starts loading; off drops any loaded one. */
    fun onFlagEnabled() = loadInterstitialAd()
    fun onFlagDisabled() = resetAd()

    fun loadInterstitialAd() {
        val activity = activityRef?.get() ?: return
        if (!isActivityValid(activity)) return

        // A busy or loaded state left over from an older consent generation is discarded first, so
        // a fresh load can start. Otherwise an ad that is loading, loaded or showing blocks a new
        // request.
        if ((isLoading || loadedAd != null || shownAd != null) && consentGeneration != consentManager.generation) {
            resetAd()
        }
        if (isLoading || loadedAd != null || shownAd != null) return

        isLoading = true
        requestId += 1
        val expectedRequestId = requestId
        val expectedConsentGeneration = consentManager.generation
        consentGeneration = expectedConsentGeneration
        val requestActivityRef = WeakReference(activity)

        InterstitialAd.load(
            activity.applicationContext,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    if (!isRequestCurrent(
                            requestActivityRef,
                            expectedRequestId,
                            expectedConsentGeneration
                        )
                    ) {
                        // Only the newest request may clear isLoading. Example: request 3 is
                        // replaced by a reset and request 4 starts; a late callback for 3 sees
                        // requestId 4 and leaves request 4's loading flag alone.
                        if (requestId == expectedRequestId) isLoading = false
                        return
                    }

                    isLoading = false
                    loadedAd = ad
                    consentGeneration = expectedConsentGeneration

                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Reacts only to the ad this request loaded while it is still the one
                            // on screen. After dismissal, the next ad is preloaded if the activity
                            // and consent state are still valid.
                            if (requestId != expectedRequestId) return
                            if (shownAd !== ad) return

                            shownAd = null
                            ad.fullScreenContentCallback = null
                            if (isRequestCurrent(
                                    requestActivityRef,
                                    expectedRequestId,
                                    expectedConsentGeneration
                                )
                            ) {
                                loadInterstitialAd()
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            if (requestId != expectedRequestId) return
                            if (shownAd !== ad) return

                            // Treated like a dismissal: the ad that failed to show is released,
                            // and a replacement is preloaded if the request is still current.
                            shownAd = null
                            ad.fullScreenContentCallback = null
                            if (isRequestCurrent(
                                    requestActivityRef,
                                    expectedRequestId,
                                    expectedConsentGeneration
                                )
                            ) {
                                loadInterstitialAd()
                            }
                        }

                        override fun onAdShowedFullScreenContent() {
                            isRequestCurrent(requestActivityRef, expectedRequestId, expectedConsentGeneration)
                        }
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (!isRequestCurrent(
                            requestActivityRef,
                            expectedRequestId,
                            expectedConsentGeneration
                        )
                    ) {
                        if (requestId == expectedRequestId) isLoading = false
                        return
                    }

                    // After a current failure the helper is idle with no ad. Nothing retries until
                    // the next load or show call.
                    isLoading = false
                    loadedAd = null
                }
            }
        )
    }

    fun showInterstitialAd(activity: Activity) {
        if (!isActivityValid(activity)) return
        // With an active subscription, neither a show nor a load happens here.
        if (subscriptionManager.isActive()) return

        // Without a loaded ad, a show request only starts a load. The ad is not shown
        // automatically when it arrives.
        val ad = loadedAd
        if (ad == null) {
            loadInterstitialAd()
            return
        }

        // An ad loaded under an older consent generation is dropped and replaced rather than
        // shown.
        if (consentGeneration != consentManager.generation) {
            resetAd()
            loadInterstitialAd()
            return
        }

        // Moving the ad to shownAd before showing it stops loadInterstitialAd from starting
        // another load while it is on screen, and lets the dismiss callback recognise it.
        loadedAd = null
        shownAd = ad
        ad.show(activity)
    }
}
