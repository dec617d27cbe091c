/*
 * Splash screen that hands the launch intent to the presenter, closes itself when it is not the
 * root of its task, and otherwise shows its layout and starts the presenter's splash flow. The
 * presenter then calls back through the View methods. routeAfterSplash chooses between onboarding
 * on a first launch and the main screen with an optional share extra. The blocking update and exit
 * dialogs either open the store listing and finish, re-run the routing, or just finish. The
 * presenter is attached at the start of onCreate and detached in onDestroy.
 */
package com.velrefen.draletra.ui.splash

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.velrefen.draletra.R
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.databinding.ActivitySplashBinding
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.onboarding.OnboardingFragment
import com.velrefen.draletra.ui.pro.helpers.PaywallPlacement

import kotlinx.coroutines.launch

import com.velrefen.draletra.helpers.RewardedAdsHelper
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity(), SplashContract.View {

    lateinit var binding: ActivitySplashBinding

    /**
     * Injected lazily by Koin; it must have this view attached before any callback, so attachView
     * runs first in onCreate.
     */
    val presenter: SplashPresenter<SplashContract.View> by inject()
    val rewardedAdsHelper: RewardedAdsHelper by inject()

    private var ready = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attachView(this)
        // The deep link is handled before the task-root check, so it is processed even when this
        // instance finishes at once.
        presenter.handleDeepLink(intent)

        // When another activity already sits below in the task, this instance closes without
        // inflating UI and the existing screens stay in front.
        if (!isTaskRoot) {
            finish()
            return
        }

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)

        registerExactAlarmsReceiver()
        presenter.startSplashFlow()
        presenter.setInAppMessagesSuppressed(true)
    }

    override fun onDestroy() {
        unregisterExactAlarmsReceiver()
        presenter.detachView()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent, such as the share parsing in
        // routeAfterSplash, see the newest one.
        setIntent(intent)
        presenter.handleNewIntent(intent)
    }

    override fun isTaskRoot(): Boolean = super.isTaskRoot()

    fun isReady(): Boolean = ready

    override fun launchOnboardingFlow() {
        // The presenter calls are suspend functions; lifecycleScope cancels them if the activity
        // is destroyed.
        lifecycleScope.launch {
            presenter.clearUserPreferences()

            supportFragmentManager.showDialogOnce(OnboardingFragment.newInstance())
            // The paywall is opened on top of onboarding only when isPremiumPurchased returns
            // true.
            if (presenter.isPremiumPurchased()) {
                this@SplashActivity.showPaywall(PaywallPlacement.VideoOnboarding)
            }
        }
    }

    override fun routeAfterSplash() {
        lifecycleScope.launch {
            if (presenter.isFirstLaunch()) {
                launchOnboardingFlow()
            } else {
                // The share pair is parsed from whatever intent is current, including one
                // delivered through onNewIntent.
                val shareIntent = presenter.parseShareIntent(intent)
                // Only a pair whose flag is true is passed on. For example, ("k", true) adds extra
                // k=true, while ("k", false) becomes null and the main screen opens with no extra.
                openMainActivity(shareIntent.takeIf { it.second })
            }
        }
    }

    override fun showUpdateDialog() {
        // The dialog is not cancelable, so the user must choose: rate opens the store and
        // finishes, and retry re-runs routing.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(getString(R.string.rate_exit_title))
            .setMessage(getString(R.string.rate_update_msg))
            .setPositiveButton(
                getString(R.string.rate_yes)
            ) { _, _ ->
                onUpdateRateClicked()
            }
            .setNegativeButton(getString(R.string.rate_retry)) { _, _ ->
                onUpdateRetryClicked()
            }
            .show()
    }

    override fun showExitDialog() {
        // The dialog is not cancelable: rate opens the store then finishes, and no only finishes.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(getString(R.string.rate_exit_title))
            .setMessage(getString(R.string.rate_exit_msg))
            .setPositiveButton(
                getString(R.string.rate_yes)
            ) { _, _ ->
                onExitRateClicked()
            }
            .setNegativeButton(getString(R.string.rate_no)) { _, _ ->
                onExitDismissClicked()
            }
            .show()
    }

    private fun onUpdateRateClicked() {
        openPlayStore()
        finish()
    }

    // Runs the routing again instead of updating.
    private fun onUpdateRetryClicked() {
        routeAfterSplash()
    }

    private fun onExitRateClicked() {
        openPlayStore()
        finish()
    }

    private fun onExitDismissClicked() {
        finish()
    }

    private fun openPlayStore() {
        val uri: Uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            // If no app handles the market scheme, the exception is caught and logged, and callers
            // still finish afterwards.
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun openMainActivity(pair: Pair<String, Boolean>?) {
        val intent = MainActivity.createIntent(this)
        pair?.let {
            // pair.first is the extra key and pair.second its boolean value.
            intent.putExtra(it.first, it.second)
        }
        startActivity(intent)
    }

    companion object {
        fun createIntent(ctx: Context): Intent {
            val intent = Intent(ctx, SplashActivity::class.java)
            // NEW_TASK with CLEAR_TASK starts a fresh task with this activity as its root, so the
            // isTaskRoot check in onCreate passes.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
    }
}
