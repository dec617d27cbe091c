package com.dornetia.sdk.customercenter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.dornetia.sdk.logger.LogLevel
import com.dornetia.sdk.logger.LogScope
import com.dornetia.sdk.logger.Logger

/**
 * The Android realization of [CustomerCenterUrlOpening].
 *
 * Deep links are plain Intents with the activity resolved at call time; in-app links launch a
 * Custom Tabs sheet and fall back to a plain external view Intent when no activity is available.
 * A failed launch never throws: it logs and reports `false`.
 */
private class LiveUrlOpener(
    context: Context,
    private val activity: () -> Activity?,
) : CustomerCenterUrlOpening {
    /**
     * Keeps the application context so no Activity is retained; it is used only for launches with
     * no activity.
     */
    private val appContext = context.applicationContext

    override val canOpenUrls: Boolean = true

    override fun open(
        url: String,
        inApp: Boolean,
    ): Boolean {
        // Read once per call, so the check and the launch see the same activity.
        val activity = activity()
        val uri = Uri.parse(url)
        try {
            // Custom Tabs need an activity; without one, an in-app request falls through to the
            // external view Intent.
            if (inApp && activity != null) {
                CustomTabsIntent.Builder().build().launchUrl(activity, uri)
                return true
            }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (activity != null) {
                activity.startActivity(intent)
            } else {
                // No activity in reach — a new task keeps the launch from failing.
                appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // True only means the launch was started, not that anything loaded.
            return true
        } catch (_: ActivityNotFoundException) {
            Logger.debug(
                logLevel = LogLevel.warn,
                scope = LogScope.customerCenter,
                message = "Nothing on this device can open $url.",
            )
            return false
        } catch (throwable: Throwable) {
            Logger.debug(
                logLevel = LogLevel.warn,
                scope = LogScope.customerCenter,
                message = "Couldn't open $url.",
                error = throwable,
            )
            return false
        }
    }
}
