/*
 * Shows the offer for one package and starts its purchase. newInstance stores the origin in the
 * arguments under "origin", and onViewCreated reads it back. The origin goes into both analytics
 * events and the purchase call. If the package is null, a fixed price is shown and the buy button
 * does nothing. The terms and privacy buttons hand their pages to whatever app handles an
 * ACTION_VIEW intent.
 */
package com.velrefen.draletra.ui.pro

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.revenuecat.purchases.Package
import com.velrefen.draletra.getFormattedPrice
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogLifetimeBinding
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.helpers.loggers.ProDialogsEvents
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import java.math.RoundingMode
import java.text.DecimalFormat
import org.koin.android.ext.android.inject

/**
 * Full-screen offer for the single package read from billingApi.getXmasPackage(), with links to the
 * terms of use and privacy policy.
 */
class LifetimeDialogFragment : BaseBindingDialogFragment<DialogLifetimeBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Koin resolves this on first access, which happens in onViewCreated. The same instance
     * supplies the package and launches the purchase.
     */
    val billingApi: AppBillingApi by inject()

    /**
     * Built on first use, when the open event is logged, and kept for the life of the fragment.
     */
    internal val analytics: ProDialogsAnalytics by lazy { createAnalytics() }

    companion object {
        /**
         * The "origin" key must match the key onViewCreated reads, or every event falls back to
         * UNKNOWN.
         */
        fun newInstance(actionOrigin: ProDialogOrigin): LifetimeDialogFragment {
            return LifetimeDialogFragment().apply {
                arguments = bundleOf().apply {
                    putSerializable("origin", actionOrigin)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater, container, DialogLifetimeBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireBinding()) {
            // If the arguments are missing or hold a value of another type, the cast yields null
            // and UNKNOWN is used, so screenName is always available.
            val origin = arguments?.getSerializable("origin") as? ProDialogOrigin
                ?: ProDialogOrigin.UNKNOWN
            analytics.logEvent(ProDialogsEvents.LIFETIME_SCREEN_OPENED.eventName, origin.screenName)

            // This stays null-checked: the price falls back below, and the click handler skips the
            // purchase when it is null.
            val lifetimePackage: Package? = billingApi.getXmasPackage()
            // Fallback price shown when the package or its price is unavailable
            val price = lifetimePackage?.product?.getFormattedPrice() ?: "74.99 USD"
            specialPrice.text = price
            DecimalFormat("#.##").run {
                roundingMode = RoundingMode.CEILING
            }
            // If the activity is already gone, activity is null and the tap is ignored. Otherwise
            // each tap on a non-null package starts a new thread that logs the click and then
            // launches the purchase, so that work runs off the main thread.
            getProBtn.setOnClickListener {
                activity?.runOnUiThread {
                    if (lifetimePackage != null) {
                        Thread {
                            analytics.logEvent(ProDialogsEvents.SUBSCRIPTION_LIFETIME_BUY_CLICKED.eventName, origin.screenName)
                            billingApi.launchPurchase(
                                requireActivity(),
                                lifetimePackage,
                                origin,
                                ProDialogType.LIFETIME_PRO_DIALOG
                            )
                        }.start()
                    }
                }
            }

            // Only closes the dialog; no analytics event is logged for closing.
            closeBtn.setOnClickListener {
                dismiss()
            }

            termsBtn.setOnClickListener {
                openUrl("https://readingapp.example/terms-of-use/")
            }

            privacyBtn.setOnClickListener {
                openUrl("https://readingapp.example/privacy-policy/")
            }
        }
    }

    /**
     * ACTION_VIEW with only a URI lets the system pick the handler for the page.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(url)
        }
        startActivity(intent)
    }

    /**
     * Called once through the lazy delegate, so each fragment has its own analytics object.
     */
    private fun createAnalytics(): ProDialogsAnalytics {
        return ProDialogsAnalytics()
    }
}
