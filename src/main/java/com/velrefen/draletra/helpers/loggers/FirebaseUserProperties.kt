package com.velrefen.draletra.helpers.loggers

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/**
 * Helps send user properties in firebase
 */
internal class FirebaseUserProperties {
    // Firebase
    val analytics: FirebaseAnalytics by lazy {
        Firebase.analytics
    }

    /** Records the date of the first launch as a user property. */
    fun trackFirstLaunchDate(date: String) {
        analytics.setUserProperty("first_launch_date", date)
    }

    /** Records whether this is still the user's first launch. */
    fun trackFirstLaunch(isFirstLaunch: Boolean) {
        analytics.setUserProperty("first_launch", isFirstLaunch.toString())
    }

    /** Records that the user went through the onboarding. */
    fun setOnboarded(onboarded: Boolean) {
        analytics.setUserProperty("onboarded", onboarded.toString())
    }

    /**
     * Singleton design pattern.
     */
    companion object {
        @Volatile
        @JvmStatic
        var instance: FirebaseUserProperties? = null

        /**
         * Runs once when the companion is first accessed, so instance starts non-null. It is a
         * public var, so callers can still replace it.
         */
        init {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = FirebaseUserProperties()
                    }
                }
            }
        }
    }
}
