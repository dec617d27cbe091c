/*
 * Names each paywall the app can show: every subtype passes a fixed placement string up as name,
 * except Lifetime, whose name comes from its caller.
 */
package com.velrefen.draletra.ui.pro.helpers

import com.velrefen.draletra.ui.dialog.ProDialogOrigin

sealed class PaywallPlacement(val name: String) {
    /**
     * Default is the only placement carrying data, and as a data class two Default values are
     * equal only when page, actionOrigin and booksCovers all match.
     */
    data class Default(
        val page: Int,
        val actionOrigin: ProDialogOrigin,
        val booksCovers: ArrayList<*>? = null,
    ) : PaywallPlacement("default_paywall")

    data object DefaultOnboarding : PaywallPlacement("onboarding_default_paywall")
    data object OfferOnboarding : PaywallPlacement("onboarding_offer_paywall")
    data object VideoOnboarding : PaywallPlacement("onboarding_video_paywall")

    // The origin is always the home screen, so all instances compare equal.
    class Lifetime(name: String) : PaywallPlacement(name) {
        override fun equals(other: Any?): Boolean = this === other || other is Lifetime

        override fun hashCode(): Int = ProDialogOrigin.HOME_SCREEN.hashCode()

        override fun toString(): String = "Lifetime(origin=" + ProDialogOrigin.HOME_SCREEN + ")"
    }

    data object Discounted : PaywallPlacement("forever_50_off_paywall")

}
