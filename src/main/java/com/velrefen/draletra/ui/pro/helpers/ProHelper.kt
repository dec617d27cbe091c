/*
 * Declares the ways screens open a paywall: by placement with a dismiss callback, by placement
 * with a request id, or the default paywall with its page, origin and optional book covers.
 */
package com.velrefen.draletra.ui.pro.helpers

import androidx.fragment.app.FragmentManager

import com.velrefen.draletra.ui.dialog.ProDialogOrigin

interface ProHelper {
    /**
     * The parameters mirror the fields of PaywallPlacement.Default.
     */
    fun showDefaultPaywall(
        fm: FragmentManager,
        page: Int,
        actionOrigin: ProDialogOrigin,
        booksCovers: ArrayList<String>?,
        dismissCallback: (() -> Unit)?,
    )

    fun showPaywallWithCallback(
        placement: PaywallPlacement,
        fm: FragmentManager,
        dismissCallback: (() -> Unit)?
    )

    fun showPaywall(
        placement: PaywallPlacement,
        fm: FragmentManager, requestId: Int
    )

    /** Runs [action] for a subscriber; anyone else is shown the default paywall instead. */
    fun requirePro(fm: FragmentManager, action: () -> Unit)
}
