/*
 * Turns incoming intents into DeepLinkAction values, sent through a conflated channel that
 * activities collect as a flow. Shared text from ACTION_SEND yields a URL, which is emitted at
 * once while a main activity is alive and stored otherwise. Any other intent starts Singular with
 * link handling. handleMainActivity first emits a stored URL; otherwise it picks one action from
 * the intent extras, removing consumed extras so they are not replayed.
 */
package com.velrefen.draletra.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.revenuecat.purchases.Purchases
import com.singular.sdk.SDIDAccessorHandler
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.register.RegisterFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class DeepLinkHandler(private val context: Context, private val subscriptionManager: SubscriptionManager) : DeepLinkHandlerApi {

    // Conflated: only the latest pending action is kept
    private val deepLinkChannel = Channel<DeepLinkAction>(Channel.CONFLATED)
    /**
     * receiveAsFlow can be collected again by each new activity; each action goes to one collector.
     */
    override val deepLinks: Flow<DeepLinkAction>
        get() = deepLinkChannel.receiveAsFlow()
    override var isHandled = false
        private set

    /**
     * Shared URL waiting for a main activity; it is cleared whenever it is emitted.
     */
    private var pendingUrl: String? = null
    /**
     * True from handleMainActivity until that activity is destroyed; decides whether a share is
     * emitted now or deferred.
     */
    private var foreground = false

    override fun onNewIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_SEND) {
            intent.getStringExtra(Intent.EXTRA_TEXT)?.let { text ->
                val candidate = Regex("\\s+").split(text).firstOrNull { it.startsWith("http") }
                val url = candidate ?: text.trim()

                pendingUrl = url

                if (foreground && url != null) {
                    pendingUrl = null
                    deepLinkChannel.trySend(DeepLinkAction.ShowVideoExtractor(url))
                }
            }
            // Shares never reach the Singular setup below.
            return
        }

        val singularConfig = SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET")
            .withSdidAccessorHandler(object : SDIDAccessorHandler {
                override fun didSetSdid(result: String) {
                    // Both SDID callbacks pass the Singular device ID to RevenueCat.
                    Purchases.sharedInstance.setSingularDeviceID(result)
                }

                override fun sdidReceived(result: String) {
                    Purchases.sharedInstance.setSingularDeviceID(result)
                }
            })
            .withSingularLink(intent) { isHandled = true }
        Singular.init(context, singularConfig)
    }

    /**
     * A pending shared URL wins over the intent extras. Setting foreground lets later shares go
     * out at once, until this main activity is destroyed.
     */
    override fun handleMainActivity(activity: MainActivity) {
        foreground = true
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) foreground = false })
        val url = pendingUrl
        if (url != null) {
            pendingUrl = null
            deepLinkChannel.trySend(DeepLinkAction.ShowVideoExtractor(url))
            return
        }
        if (isHandled) return
        val intent = activity.intent

        if (intent.getBooleanExtra("FROM_PRO", false)) {
            val fragment = RegisterFragment().apply {
                arguments = Bundle().apply { putBoolean("IS_AFTER_PRO", true) }
            }
            fragment.show(activity.supportFragmentManager, "RegisterFragment")
            // Removing the extra keeps the register dialog from showing again if the same intent
            // is handled again.
            intent.removeExtra("FROM_PRO")
            return
        }

        when {
            // For non-subscribers coming from onboarding, the extra stays readable for 5000 ms
            // before removal.
            !subscriptionManager.isActive() && intent.getBooleanExtra("KEY_FROM_ONBOARDING", false) -> {
                deepLinkChannel.trySend(DeepLinkAction.NoDeepLink)
                Handler(Looper.getMainLooper()).postDelayed({
                    intent.removeExtra("KEY_FROM_ONBOARDING")
                }, 5000)
            }

            // The report takes precedence over the calendar when both extras are set.
            intent.getBooleanExtra("SHARE_PREVIOUS_MONTH_REPORT", false) -> {
                intent.removeExtra("SHARE_PREVIOUS_MONTH_REPORT")
                deepLinkChannel.trySend(DeepLinkAction.SharePreviousMonthReport)
            }
            intent.getBooleanExtra("SHARE_PREVIOUS_MONTH_CALENDAR", false) -> {
                intent.removeExtra("SHARE_PREVIOUS_MONTH_CALENDAR")
                deepLinkChannel.trySend(DeepLinkAction.SharePreviousMonthCalendar)
            }
            else -> deepLinkChannel.trySend(DeepLinkAction.NoDeepLink)
        }
    }
}
