package com.velrefen.draletra.ui.pro.helpers

import androidx.fragment.app.FragmentManager

import com.velrefen.draletra.ui.dialog.ProDialogOrigin

interface ProHelper {
    /**
     * Unlike PaywallPlacement.Default, the covers list here must be non-null.
     */
    fun showDefaultPaywall(
        fragmentManager: FragmentManager,
        page: Int,
        actionOrigin: ProDialogOrigin,
        booksCovers: ArrayList<*>,
        callback: () -> Unit,
    )

    fun showPaywallWithCallback(
        placement: PaywallPlacement,
        fragmentManager: FragmentManager,
        callback: () -> Unit
    )

    /**
     * The page is passed separately from the placement, so it applies to any placement.
     */
    fun showPaywall(
        placement: PaywallPlacement,
        fragmentManager: FragmentManager, page: Int
    )
}
