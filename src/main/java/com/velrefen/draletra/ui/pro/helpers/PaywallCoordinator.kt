/*
 * Decides which paywall, if any, to present for a placement and how its outcome is reported. With
 * an active subscription nothing is presented. Otherwise, remote config chooses between
 * registering the placement with Dornetia and showing one of the app's own dialog fragments built
 * by createDialog. showPaywallWithCallback reports only through an optional dismiss callback.
 * showPaywall, used for onboarding, reports a fragment result tagged with a request id, either
 * through the pending map in dornetiaDelivery or through the request id stored in the dialog's
 * arguments.
 */
package com.velrefen.draletra.ui.pro.helpers

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.paywall.presentation.PaywallPresentationHandler
import com.dornetia.sdk.paywall.presentation.register
import com.twodoor.draletra.R
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.LifetimeDialogFragment
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import com.velrefen.draletra.ui.pro.ProDialogFragment
import com.velrefen.draletra.ui.pro.ProGiftDialog
import com.velrefen.draletra.ui.pro.VideoPaywallDialogFragment
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.math.max
import app.paywall.callbacks.PendingPaywall

internal class PaywallCoordinator(
    private val subscriptionManager: SubscriptionManager,
    private val remoteConfig: FirebaseRemoteConfig,
    private val analytics: ProDialogsAnalytics,
): ProHelper {

    /**
     * This wraps the arguments into a Default placement. page and booksCovers reach a dialog only
     * when Dornetia is off.
     */
    override fun showDefaultPaywall(
        fm: FragmentManager,
        page: Int,
        actionOrigin: ProDialogOrigin,
        booksCovers: ArrayList<String>?,
        dismissCallback: (() -> Unit)?,
    ) {
        showPaywallWithCallback(
            placement = PaywallPlacement.Default(page, actionOrigin, booksCovers),
            fm = fm,
            dismissCallback = dismissCallback,
        )
    }

    override fun requirePro(fm: FragmentManager, action: () -> Unit) {
        // Without an active subscription the action is not queued. The paywall opens at page 0
        // with the continue-reading origin and no dismiss callback.
        if (subscriptionManager.isActive()) action() else showDefaultPaywall(fm, 0, ProDialogOrigin.CONTINUE_READING_SCREEN, null, null)
    }

    override fun showPaywallWithCallback(
        placement: PaywallPlacement,
        fm: FragmentManager,
        dismissCallback: (() -> Unit)?,
    ) {
        // With an active subscription this returns without invoking dismissCallback.
        if (subscriptionManager.isActive()) return

        logPlacementOpened(placement)
        val proConfiguration = remoteConfig.proConfiguration
        // Missing proFeatures config counts as the books limit being shown.
        val booksLimitSupported = remoteConfig.proFeatures?.showBooksLimit ?: true

        // Falls back to the long bottom dialog when remote config names no screen type.
        val screenType = proConfiguration?.defaultProScreen ?: BOTTOM_DIALOG_SCREEN_TYPE
        // On the Dornetia path only a dismiss reaches dismissCallback.
        if (proConfiguration?.useDornetia == true) {
            Dornetia.instance.register(
                placement.name,
                handler = PaywallPresentationHandler().apply {
                    onDismiss { _, _ -> dismissCallback?.invoke() }
                },
            )
        } else {
            when (placement) {
                is PaywallPlacement.VideoOnboarding -> {
                    // The video dialog is not given dismissCallback.
                    fm.showDialogOnce(VideoPaywallDialogFragment())
                }
                is PaywallPlacement.Default -> {
                    // When the books limit is not shown, the page shifts down by one and is
                    // clamped at 0. For example, page 2 becomes 1, and page 0 stays 0.
                    fm.showDialogOnce(
                        createDialog(
                            type = screenType,
                            page = if (booksLimitSupported) placement.page else max(0, placement.page - 1),
                            actionOrigin = placement.actionOrigin,
                            booksCovers = placement.booksCovers,
                            dismissCallback = dismissCallback,
                        )
                    )
                }
                is PaywallPlacement.DefaultOnboarding -> {
                    // DefaultOnboarding and OfferOnboarding build the same dialog: the configured
                    // screen, page 0 and the onboarding origin.
                    val onboardingScreenType = proConfiguration?.defaultProScreen ?: BOTTOM_DIALOG_SCREEN_TYPE
                    fm.showDialogOnce(
                        createDialog(
                            type = onboardingScreenType,
                            page = 0,
                            actionOrigin = ProDialogOrigin.ONBOARDING,
                            dismissCallback = dismissCallback,
                        )
                    )
                }
                is PaywallPlacement.OfferOnboarding -> {
                    val onboardingScreenType = proConfiguration?.defaultProScreen ?: BOTTOM_DIALOG_SCREEN_TYPE
                    fm.showDialogOnce(
                        createDialog(
                            type = onboardingScreenType,
                            page = 0,
                            actionOrigin = ProDialogOrigin.ONBOARDING,
                            dismissCallback = dismissCallback,
                        )
                    )
                }
                is PaywallPlacement.Lifetime -> {
                    // Lifetime always uses the home-screen origin and gets no dismiss callback.
                    fm.showDialogOnce(LifetimeDialogFragment.newInstance(ProDialogOrigin.HOME_SCREEN))
                }
                PaywallPlacement.Discounted -> {
                    fm.showDialogOnce(ProGiftDialog())
                }
            }
        }
    }

    /**
     * Shared by every showPaywall call on this instance. Its entries hold fragment managers only
     * weakly, so they can outlive the manager that created them.
     */
    private val dornetiaDelivery = OnboardingDornetiaDelivery()

    /**
     * Shows an onboarding paywall and reports the result to [fm] under [requestId].
     *
     * With an active subscription, or while onboarding paywalls are off, the result is sent right
     * away. On the Dornetia path a result is only delivered while the manager is alive; on the
     * dialog path the dialog carries [requestId] so it can report the result itself.
     */
    override fun showPaywall(placement: PaywallPlacement, fm: FragmentManager, requestId: Int) {
        // Don't present while the manager's state is saved or while this request's dialog is already shown
        if (fm.isStateSaved || fm.findFragmentByTag("onboarding_paywall:$requestId") != null) return

        // Dropping the pending entry first means a late Dornetia callback for this id finds
        // nothing and sends no second result.
        if (subscriptionManager.isActive() || !DraletraApp.onboardingPaywallEnabled) {
            dornetiaDelivery.pending.remove(requestId)?.manager?.clear()

            // This runs before any analytics or configuration step, so a skipped paywall leaves no
            // trace beyond the result itself.
            OnboardingPaywallResult.sendResult(fm, requestId)
            return
        }

        // Logged only after the early exits, so skipped paywalls produce no event.
        logPlacementOpened(placement)

        val configuration = remoteConfig.proConfiguration
        if (configuration?.useDornetia == true) {

            /** Dornetia path. */
            val pending = dornetiaDelivery.pending[requestId]

            /** Register only once; a later call only refreshes the manager. */
            if (pending == null) {
                // Held weakly so that a pending entry does not keep a destroyed fragment manager
                // alive.
                val created = PendingPaywall().apply { manager = WeakReference(fm) }
                dornetiaDelivery.pending[requestId] = created

                try {
                    Dornetia.instance.register(
                        placement.name,
                        handler = PaywallPresentationHandler().apply {

                            /**
                             * Dismiss, skip and error all deliver the result,
                             * so onboarding can move on to the next screen
                             */
                            onDismiss { _, _ -> dornetiaDelivery.deliver(requestId) }
                            // Skip and error go through the same deliver call as dismiss. deliver
                            // marks the entry ready and hops to the main thread if needed.
                            onSkip { dornetiaDelivery.deliver(requestId) }
                            onError { dornetiaDelivery.deliver(requestId) }
                        },
                    )
                } catch (e: Exception) {
                    // If registration throws, the entry is marked ready at once. The result is
                    // sent if the manager is still alive, so onboarding does not wait on a paywall
                    // that never appeared.
                    dornetiaDelivery.deliver(requestId)
                }
            } else {
                // A repeat call for the same id, for example with a recreated fragment manager,
                // only points the entry at the new manager. No second registration is made.
                pending.manager = WeakReference(fm)

                // Delivers now if the paywall has already finished
                dornetiaDelivery.tryDeliver(requestId, pending)
            }
            // The Dornetia path never falls through to the dialog path below.
            return
        }

        /** Dialog paywall path (Dornetia off) */
        val dialog: BaseBindingDialogFragment<*> = when (placement) {
            // Only VideoOnboarding gets the video dialog. Every other placement gets a
            // createDialog dialog with page 0 and the onboarding origin.
            PaywallPlacement.VideoOnboarding -> VideoPaywallDialogFragment()
            else -> {
                val defaultType = configuration?.defaultProScreen ?: BOTTOM_DIALOG_SCREEN_TYPE
                createDialog(
                    type = defaultType,
                    page = 0,
                    actionOrigin = ProDialogOrigin.ONBOARDING,
                )
            }
        }

        /** The request id lets the dialog report its result through OnboardingPaywallResult */
        dialog.arguments = (dialog.arguments ?: bundleOf()).apply {
            // Keeps any arguments createDialog already set and adds the id beside them.
            putInt("onboarding_paywall_request_id", requestId)
        }
        // showNow commits synchronously, so an immediate second call with the same id finds this
        // tag in the check at the top and returns.
        dialog.showNow(fm, "onboarding_paywall:$requestId")
    }

    private fun logPlacementOpened(placement: PaywallPlacement) {
        // Only onboarding placements are logged. Any other placement returns before an event is
        // built.
        val value = when (placement) {
            is PaywallPlacement.VideoOnboarding -> "onboarding_screen"
            is PaywallPlacement.DefaultOnboarding,
            is PaywallPlacement.OfferOnboarding -> "onboarding_screen"
            else -> return
        }
        // VideoOnboarding logs video_paywall_opened. DefaultOnboarding and OfferOnboarding log
        // 2nd_onboarding_paywall_opened. All three use the value onboarding_screen.
        val event = if (placement is PaywallPlacement.VideoOnboarding) {
            "video_paywall_opened"
        } else {
            "2nd_onboarding_paywall_opened"
        }
        analytics.logEvent(event, value)
    }

    companion object {
        /**
         * Any screen type other than DEFAULT_PRO_SCREEN_TYPE, this fallback included, selects
         * LongProDialogFragment in createDialog.
         */
        private const val BOTTOM_DIALOG_SCREEN_TYPE = "LONG"
        private const val DEFAULT_PRO_SCREEN_TYPE = "default"

        /**
         * Creates a dialog that can be shown with any fragment manager,
         * It doesn't handle subscription state
         * It doesn't handle requestId
         */
        private fun createDialog(
            type: String,
            page: Int,
            actionOrigin: ProDialogOrigin,
            booksCovers: ArrayList<*>? = null,
            dismissCallback: (() -> Unit)? = null,
        ): BaseBindingDialogFragment<*> {
            // This is an exact, case-sensitive match, so only "default" yields ProDialogFragment.
            // "LONG" and any unknown value yield LongProDialogFragment.
            return if (type == DEFAULT_PRO_SCREEN_TYPE) {
                ProDialogFragment().apply {
                    // The two dialogs use different argument keys: page versus PAGE, and origin
                    // versus ACTION_ORIGIN. Only ProDialogFragment gets a header string, so each
                    // key must match the class that reads it.
                    arguments = bundleOf().apply {
                        putInt("page", page)
                        putSerializable("BOOKS_COVERS", booksCovers)
                        putSerializable("origin", actionOrigin)
                        putInt("header", R.string.get_pro_read_more)
                    }
                    // The lambda calls dismissCallback when the dialog is dismissed. A null
                    // callback makes the dismiss do nothing extra.
                    setDismissCallback { dismissCallback?.invoke() }
                }
            } else {
                LongProDialogFragment().apply {
                    arguments = bundleOf().apply {
                        putInt("PAGE", page)
                        putSerializable("BOOKS_COVERS", booksCovers)
                        putSerializable("ACTION_ORIGIN", actionOrigin)
                    }
                    setDismissCallback { dismissCallback?.invoke() }
                }
            }
        }
    }
}
