/*
 * MVP contract for the splash screen. The Presenter handles intents, launch state, preferences,
 * in-app message suppression and purchase state, and several of its methods are suspend functions
 * that must run in a coroutine. The View exposes the routing, dialog and navigation callbacks that
 * the presenter triggers.
 */
package com.velrefen.draletra.ui.splash

import android.content.Intent
import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView

object SplashContract {
    interface Presenter<V : SplashContract.View> : MvpPresenter<V> {
        fun handleDeepLink(intent: Intent)
        fun handleNewIntent(intent: Intent)
        fun scheduleShareNotifications()
        suspend fun isFirstLaunch(): Boolean
        suspend fun clearUserPreferences()
        fun setInAppMessagesSuppressed(suppressed: Boolean)
        suspend fun isPremiumPurchased(): Boolean
        /**
         * first is an extra key and second a flag; the view forwards the pair to openMainActivity
         * only when the flag is true.
         */
        fun parseShareIntent(intent: Intent): Pair<String, Boolean>
    }

    interface View : MvpView {
        fun routeAfterSplash()
        fun showExitDialog()
        fun showUpdateDialog()
        fun launchOnboardingFlow()
        fun openMainActivity(pair: Pair<String, Boolean>?)
    }
}
