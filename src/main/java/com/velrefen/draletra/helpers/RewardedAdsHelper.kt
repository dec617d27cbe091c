/*
 * Loads and shows a single AdMob rewarded ad, and holds it in shared state (rewardedAd, adLoaded,
 * retryCount, loadGeneration) that the load callbacks, clearAd and the show callbacks all update.
 * Before each request it reads the user's personalised-ads choice from Realm on the IO dispatcher.
 * A failed load is retried a few times on the main looper. Calling clearAd bumps a generation
 * counter so callbacks from older loads are ignored. Showing an ad sets display window settings
 * while it is on screen and restores them when it closes, and each dismissal or show failure
 * starts the next load.
 */
package com.velrefen.draletra.helpers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.velrefen.draletra.copyFromRealmOrNull
import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardedAdsHelper(private val context: Context) {

    private var rewardedAd: RewardedAd? = null
    /**
     * Counts scheduled retries; it is reset on a successful load and in clearAd.
     */
    private var retryCount = 0
    /**
     * Each load captures this value, and clearAd increments it, so results and pending retries
     * from earlier loads are dropped.
     */
    private var loadGeneration = 0
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Kept in step with rewardedAd so callers can check availability.
     */
    var adLoaded = false

    init {
        loadRewardedAd(context)
    }

    /**
     * Saves the current window flags first and returns a closure that puts them back, so the
     * caller can undo the change once the ad closes.
     */
    private fun enterFullScreen(activity: Activity): () -> Unit {
        val window = activity.window
        val originalFlags = window.attributes.flags

        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        // Restores the window state captured before the ad was shown
        return {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.attributes.flags = originalFlags
            // Assigning the attributes back makes the window apply the restored flags.
            window.attributes = window.attributes
        }
    }

    private fun loadRewardedAd(context: Context) {

        // Only one ad is held at a time, so no new request starts while one is loaded.
        if (rewardedAd != null) return
        val generation = loadGeneration

        scope.launch {
            // Falls back to a default model when no user record is stored.
            val userData = withContext(Dispatchers.IO) {
                Realm.getDefaultInstance().use {
                    it.copyFromRealmOrNull(it.where(UserDataCollectionModel::class.java).findFirst())
                }
            } ?: UserDataCollectionModel()

            val extras = Bundle()
            // The "npa" extra set to "1" asks AdMob for non-personalised ads.
            if (!userData.showPersonalisedAds) { extras.putString("npa", "1") }

            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()

            RewardedAd.load(context, "ca-app-pub-0000000000000000/0000000000", adRequest, object : RewardedAdLoadCallback() {

                override fun onAdLoaded(ad: RewardedAd) {
                    // A clearAd since this load started makes the result stale, so it is ignored.
                    if (generation != loadGeneration) return
                    rewardedAd = ad
                    adLoaded = true
                    retryCount = 0
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    if (generation != loadGeneration) return
                    rewardedAd = null
                    adLoaded = false

                    // Each failure retries after 2 seconds while the count is below 4, so the
                    // count goes 0, 1, 2, 3, 4, giving four retries after the first failure.
                    if (retryCount < 4) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (generation != loadGeneration) return@postDelayed
                            loadRewardedAd(context)
                            retryCount++
                        }, 2000)
                    }
                }
            })
        }
    }

    /** Ads became allowed (consent flag on): a rewarded ad starts loading; off drops any loaded one. */
    fun onFlagEnabled() = loadRewardedAd(context)
    fun onFlagDisabled() = clearAd()

    /**
     * Detaches the show callback and invalidates in-flight loads and retries.
     */
    fun clearAd() {
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
        adLoaded = false
        loadGeneration++
        retryCount = 0
    }

    /**
     * wasAdShown fires once per show: true on reward, false on failure, on dismissal without a
     * reward, or at once when no ad is loaded.
     */
    fun showRewardedAd(activity: MainActivity, wasAdShown: (Boolean) -> Unit) {
        if (rewardedAd == null) return wasAdShown(false)

        // Set by the reward listener so dismissal after a reward does not also report false.
        var rewardEarned = false
        // Stays null if showing fails before the ad appears, so there is nothing to restore.
        var restoreDisplay: (() -> Unit)? = null

        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                restoreDisplay?.invoke()
                if (!rewardEarned) wasAdShown(false)
                rewardedAd = null
                adLoaded = false
                // Frees the used ad and requests the next one.
                loadRewardedAd(context)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                restoreDisplay?.invoke()
                wasAdShown(false)
                rewardedAd = null
                adLoaded = false
                loadRewardedAd(context)
            }

            override fun onAdShowedFullScreenContent() {
                restoreDisplay = enterFullScreen(activity)
            }
        }

        // The reward listener reports true at once, before the ad is dismissed.
        rewardedAd?.show(activity) {
            rewardEarned = true
            wasAdShown(true)
        }
    }
}
