/*
 * Shows a full-screen discounted Pro offer and starts its purchase. onViewCreated reads the origin
 * from arguments and logs the opening. It then loads the lifetime and reduced packages from
 * billingApi, fills the struck-through and special prices, and wires the buttons. A click on
 * getProBtn or iapRegion goes through onBuyClick, then startPurchase, which logs and spawns a
 * thread, then runPurchase, which hands the package to billingApi.launchPurchase as
 * XMAS_PRO_DIALOG. newInstance stores the origin under "action_origin", the key onViewCreated
 * reads back, so both must match.
 */
package com.velrefen.draletra.ui.pro

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.revenuecat.purchases.Package
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.blinkRandomly
import com.velrefen.draletra.databinding.DialogProBlackFridayBinding
import com.velrefen.draletra.formatMicrosRatio
import com.velrefen.draletra.getAmountMicros
import com.velrefen.draletra.getCurrencyCode
import com.velrefen.draletra.getFormattedPrice
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.helpers.loggers.ProDialogsEvents
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class BlackFridayDialog :
    BaseBindingDialogFragment<DialogProBlackFridayBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Resolved from Koin on first access, which here is inside the onViewCreated coroutine.
     */
    val billingApi: AppBillingApi by inject()
    /**
     * Created only on the first logEvent call, the opening event in onViewCreated.
     */
    internal val analytics by lazy {
        ProDialogsAnalytics()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflateBinding(inflater, container, DialogProBlackFridayBinding::inflate)

    private fun openLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()

        // Package loading and view wiring run in a coroutine of the fragment's lifecycleScope, so
        // they are cancelled when that lifecycle ends.
        lifecycleScope.launch {
            // A missing argument, or one that is not a ProDialogOrigin, becomes UNKNOWN, so every
            // logged event has a screenName.
            val actionOrigin =
                arguments?.getSerializable("action_origin") as? ProDialogOrigin
                    ?: ProDialogOrigin.UNKNOWN
            analytics.logEvent(ProDialogsEvents.REDUCED_SCREEN_OPENED.eventName, actionOrigin.screenName)

            val lifetimePackage = billingApi.getLifetimePackage()
            val xmasProPackage = billingApi.getReducedPackage()

            binding.normalPrice.apply {
                // With no lifetime package the fixed fallback text is shown, still struck through
                // as the former price.
                text = lifetimePackage?.product?.getFormattedPrice() ?: "29.99 USD"
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            binding.specialPrice.apply {
                text = xmasProPackage?.product?.getFormattedPrice() ?: "14.99 USD"
            }
            binding.getProBtn.apply {
                // The listener captures xmasProPackage as loaded now; if it is null, clicks log
                // nothing and start nothing.
                setOnClickListener { onBuyClick(xmasProPackage, actionOrigin, it) }
            }

            // Without the reduced package, billedView keeps the visibility and text from its layout.
            if (xmasProPackage != null) {
                // The reduced product's amount in micros is formatted and joined to the currency
                // code with no separator, then fills the subscribe_essential_pro format string.
                val originalPrice = xmasProPackage.product.getAmountMicros()
                binding.billedView.visibility = View.VISIBLE
                binding.billedView.apply {
                    text = String.format(
                        getString(R.string.subscribe_essential_pro),
                        originalPrice.formatMicrosRatio() + xmasProPackage.product.getCurrencyCode()
                    )
                }
            }

            binding.iapRegion.setOnClickListener {
                // iapRegion reuses getProBtn's click path so both start the same purchase.
                binding.getProBtn.performClick()
            }

            binding.closeBtn.apply {
                setOnClickListener { dismiss() }
            }
            binding.termsBtn.apply {
                setOnClickListener { openLink("https://reading-app.example/terms-of-use/") }
            }
            binding.privacyBtn.apply {
                setOnClickListener { openLink("https://reading-app.example/privacy-policy/") }
            }
            // Each twinkle view gets this coroutine scope, tying its blinking to the same
            // lifecycle as the rest of the setup.
            binding.twinkleOne.blinkRandomly(this)
            binding.twinkleTwo.blinkRandomly(this)
            binding.twinkleThree.blinkRandomly(this)
            binding.twinkleFour.blinkRandomly(this)
            binding.twinkleFive.blinkRandomly(this)
        }
    }

    companion object {
        /**
         * The origin is Serializable, so it survives in the arguments Bundle and is read back in
         * onViewCreated.
         */
        fun newInstance(actionOrigin: ProDialogOrigin) =
            BlackFridayDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("action_origin", actionOrigin)
                }
            }
    }


    private fun onBuyClick(
        xmasProPackage: Package?,
        actionOrigin: ProDialogOrigin,
        it: View
    ) {
        // If the fragment has no activity, the click does nothing.
        activity?.runOnUiThread {
            startPurchase(xmasProPackage, actionOrigin)
        }
    }

    private fun startPurchase(xmasProPackage: Package?, actionOrigin: ProDialogOrigin) {
        xmasProPackage?.let {
            analytics.logEvent(ProDialogsEvents.SUBSCRIPTION_REDUCED_BUY_CLICKED.eventName, actionOrigin.screenName)
            // The purchase call runs on a new plain thread, not the main thread.
            Thread {
                runPurchase(it, actionOrigin)
            }.start()
        }
    }

    private fun runPurchase(
        xmasProPackage: Package,
        actionOrigin: ProDialogOrigin
    ) {
        // requireActivity throws IllegalStateException if the fragment is detached by the time the
        // thread gets here.
        billingApi.launchPurchase(
            requireActivity(),
            xmasProPackage,
            actionOrigin,
            ProDialogType.XMAS_PRO_DIALOG
        )
    }

}
