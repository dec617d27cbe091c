package com.velrefen.draletra.ui.pro.helpers

import android.os.Handler
import android.os.Looper
import app.paywall.callbacks.PendingPaywall

/**
 * Delivers the results of onboarding Dornetia paywalls once, on the main thread, to a fragment
 * manager that is still alive.
 */
class OnboardingDornetiaDelivery {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Pending paywalls by request id; only touched on the main thread. */
    val pending = mutableMapOf<Int, PendingPaywall>()

    /**
     * Called when a paywall finishes. Marks the paywall for [requestId] as ready and tries to
     * deliver its result. Dornetia can call back off the main thread, so such calls are posted
     * to [mainHandler].
     */
    fun deliver(requestId: Int) {
        // The posted call re-enters this method on the main thread, so the pending map is only
        // read and written there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { deliver(requestId) }
            return
        }

        // Unknown or already delivered ids are ignored. Repeated dismiss, skip or error callbacks
        // therefore send at most one result.
        val entry = pending[requestId] ?: return
        entry.ready = true

        tryDeliver(requestId, entry)
    }

    fun tryDeliver(requestId: Int, entry: PendingPaywall) {
        // An entry that isn't ready stays pending. showPaywall calls this again when it refreshes
        // the manager.
        if (!entry.ready) return

        val fm = entry.manager?.get()

        /** We should only return collected result when current fragment manager is alive */
        if (fm != null && !fm.isDestroyed) {
            // Removed before sending, so a later deliver for the same id finds nothing.
            pending.remove(requestId)

            /** We don't need to hold references to the manager here */
            entry.manager?.clear()

            OnboardingPaywallResult.sendResult(fm, requestId)
            return
        }

        /**
         * other cases: null or destroyed fm
         * either way, clear the manager and don't deliver the result
         */
        entry.manager?.clear()
    }
}
