/*
 * Serves both as the earned-reward listener for a rewarded ad and as the continuation that turns a
 * finished config auto-fetch into a change notification. Each constructor fills the same five
 * fields for one of these roles, and each callback method casts them back to that role's types, so
 * an instance should only get the callback that matches the constructor that built it. The
 * continuation checks both tasks and decides whether the fetch is new enough. It then diffs the
 * activated and fetched configs key by key and hands the set of changed keys to the parent's
 * listeners.
 */
package rewardedads

import android.app.Activity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.internal.ConfigAutoFetch
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.velrefen.draletra.helpers.RewardedAdsHelper
import configupdates.ConfigKeysUpdate
import java.lang.ref.WeakReference
import java.util.HashSet
import org.json.JSONObject

class AdRewardAndConfigCallback : Continuation<Any?, Any?>, OnUserEarnedRewardListener {
    /**
     * These fields are typed Any because the two constructors store different types in them: a
     * RewardedAdsHelper or a ConfigAutoFetch in target, a WeakReference or the fetch Task in
     * reference, and a RewardedAd or the activated-config Task in secondary.
     */
    val target: Any
    val reference: Any
    val timestamp: Long
    val requestId: Int
    val secondary: Any

    constructor(requestId: Int, timestamp: Long, secondary: RewardedAd, target: RewardedAdsHelper, reference: WeakReference<*>) {
        this.target = target
        this.reference = reference
        this.timestamp = timestamp
        this.requestId = requestId
        this.secondary = secondary
    }

    constructor(target: ConfigAutoFetch, reference: Task<*>, secondary: Task<*>, timestamp: Long, requestId: Int) {
        this.target = target
        this.reference = reference
        this.secondary = secondary
        this.timestamp = timestamp
        this.requestId = requestId
    }

    override fun onUserEarnedReward(item: RewardItem) {
        val rewardedManager = this@AdRewardAndConfigCallback.target as RewardedAdsHelper
        val activityReference = this@AdRewardAndConfigCallback.reference as WeakReference<Activity>
        val rewardedAd = this@AdRewardAndConfigCallback.secondary as RewardedAd

        // Both conditions must hold: canGrantReward is asked with the captured activity, timestamp
        // and requestId, and the helper's current ad must be the same instance captured here, so a
        // reward from an ad that has since been replaced is ignored.
        if (rewardedManager.canGrantReward(activityReference, this@AdRewardAndConfigCallback.timestamp, this@AdRewardAndConfigCallback.requestId) &&
            rewardedManager.currentAd === rewardedAd
        ) {
            // The callback is cleared before it runs, so it fires at most once; a later reward, or
            // one that arrives when no callback is set, does nothing.
            val rewardCallback = rewardedManager.onRewardResult
            rewardedManager.onRewardResult = null
            rewardCallback?.invoke(true)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val parentAutoFetch = this@AdRewardAndConfigCallback.target as ConfigAutoFetch
        val fetchAttemptTask = this@AdRewardAndConfigCallback.reference as Task<ConfigFetchHandler.FetchResponse>
        val initialConfigTask = this@AdRewardAndConfigCallback.secondary as Task<ConfigContainer?>

        // A failed fetch is checked before a failed activated-config read, so when both fail the
        // result carries the fetch task's exception.
        if (!fetchAttemptTask.isSuccessful) {
            return Tasks.forException<Any?>(FirebaseRemoteConfigClientException("Failed to auto-fetch config update.", fetchAttemptTask.exception))
        }
        if (!initialConfigTask.isSuccessful) {
            return Tasks.forException<Any?>(FirebaseRemoteConfigClientException("Failed to get activated config for auto-fetch", initialConfigTask.exception))
        }

        val fetchResponse = fetchAttemptTask.getResult() as ConfigFetchHandler.FetchResponse
        val initialConfig = initialConfigTask.getResult() as ConfigContainer?
        val fetchedConfig = fetchResponse.b
        // When a fetched config is present, its f is compared with timestamp, so an f equal to
        // timestamp still counts as newer; without one, only a status a of 1 counts.
        val isNewer = if (fetchedConfig != null) fetchedConfig.f >= this@AdRewardAndConfigCallback.timestamp else fetchResponse.a == 1

        if (!isNewer) {
            // If the fetch is not new enough, the parent's a gets the same requestId and
            // timestamp, and this task resolves with null.
            parentAutoFetch.a(this@AdRewardAndConfigCallback.requestId, this@AdRewardAndConfigCallback.timestamp)
            return Tasks.forResult<Any?>(null as Any?)
        }
        // This is reached when a is 1 but there is no fetched config, which leaves nothing to
        // diff.
        if (fetchResponse.b == null) return Tasks.forResult<Any?>(null as Any?)

        var initialConfigValue = initialConfig
        // When there is no activated config, a container built from the six fields of
        // ConfigContainer.d() serves as the baseline.
        if (initialConfigValue == null) {
            val configBuilder = ConfigContainer.d()
            initialConfigValue = ConfigContainer(
                configBuilder.a,
                configBuilder.b,
                configBuilder.c,
                configBuilder.d,
                configBuilder.e,
                configBuilder.f,
            )
        }

        val fetchedConfigValue = fetchResponse.b
        val activatedPersonalization = initialConfigValue.e

        val fetchedContainer = fetchedConfigValue.a
        val fetchedEntries = fetchedConfigValue.b
        val fetchedPersonalization = fetchedConfigValue.e
        // This starts with the keys of the parsed fetched container; each activated key found
        // unchanged is removed below, so the keys left over also include keys present only in the
        // fetched config.
        val pendingEntries = ConfigContainer.a(JSONObject(fetchedContainer.toString())).b

        val activatedValues = initialConfigValue.c()
        val fetchedValues = fetchedConfigValue.c()
        val activatedForcedFlags = initialConfigValue.b()
        val fetchedForcedFlags = fetchedConfigValue.b()
        val changedKeys = HashSet<String>()
        val activatedEntries = initialConfigValue.b

        // Each activated key goes through the checks in order, and the first difference marks it
        // as changed; for example, a key with equal entries whose personalization exists only on
        // the activated side is caught by the third check and never reaches the later ones.
        val keyIterator = activatedEntries.keys()
        while (keyIterator.hasNext()) {
            val key = keyIterator.next()

            if (!fetchedEntries.has(key)) {
                changedKeys.add(key)
                continue
            }
            if (activatedEntries.get(key) != fetchedEntries.get(key)) {
                changedKeys.add(key)
                continue
            }
            // True when exactly one side has personalization for the key.
            if (activatedPersonalization.has(key) && !fetchedPersonalization.has(key) || !activatedPersonalization.has(key) && fetchedPersonalization.has(
                    key,
                )
            ) {
                changedKeys.add(key)
                continue
            }
            if (activatedPersonalization.has(key) && fetchedPersonalization.has(key) && activatedPersonalization.getJSONObject(key).toString() != fetchedPersonalization.getJSONObject(
                    key,
                ).toString()
            ) {
                changedKeys.add(key)
                continue
            }
            if (activatedValues.containsKey(key) != fetchedValues.containsKey(key)) {
                changedKeys.add(key)
                continue
            }
            if (activatedValues.containsKey(key) && fetchedValues.containsKey(key) && activatedValues.get(key) != fetchedValues.get(key)) {
                changedKeys.add(key)
                continue
            }
            if (activatedForcedFlags.containsKey(key) != fetchedForcedFlags.containsKey(key)) {
                changedKeys.add(key)
                continue
            }
            if (fetchedForcedFlags.containsKey(key) && activatedForcedFlags.containsKey(key) && (fetchedForcedFlags.get(key) as JSONObject).toString() != (activatedForcedFlags.get(key) as JSONObject).toString()) {
                changedKeys.add(key)
                continue
            }
            // Only keys that pass every check leave pendingEntries; changed keys stay there, and
            // the HashSet absorbs them when they are added a second time.
            pendingEntries.remove(key)
        }

        // Keys that exist only in the fetched config are changes as well
        val pendingKeyIterator = pendingEntries.keys()
        while (pendingKeyIterator.hasNext()) {
            changedKeys.add(pendingKeyIterator.next())
        }

        // When nothing differs, no listener is called.
        if (changedKeys.isEmpty()) return Tasks.forResult<Any?>(null as Any?)

        val configUpdate = ConfigKeysUpdate(changedKeys)
        // The listeners are walked while holding the parent's monitor, and each one's b runs
        // inside that lock with the same ConfigKeysUpdate.
        synchronized(parentAutoFetch) {
            val listenerIterator: Iterator<*> = parentAutoFetch.a.iterator()
            while (listenerIterator.hasNext()) {
                (listenerIterator.next() as ConfigUpdateListener).b(configUpdate)
            }
        }
        return Tasks.forResult<Any?>(null as Any?)
    }
}
