/*
 * Shows a full-screen offer for a one-time Pro purchase and starts that purchase when the user
 * taps buy. All work after view creation runs in one lifecycle coroutine. It reads the low-price
 * flag and the origin from the arguments, fetches the lifetime and default packages, and fills the
 * price and billing texts. It then wires the buttons and starts the twinkle animations. The
 * low-price flag picks the package that is shown and also the one that is bought, and both
 * analytics events carry the origin's screen name.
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
import com.velrefen.draletra.databinding.DialogProNyeBinding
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
import java.math.RoundingMode
import java.text.DecimalFormat

class NewYearDialog : BaseBindingDialogFragment<DialogProNyeBinding>(DialogStyle.FULLSCREEN) {

    companion object {
        private const val KEY_LOW_PRICE = "KEY_LOW_PRICE"
        /**
         * The arguments go into a Bundle so they survive fragment recreation, and the literal
         * "origin" key must match the one read back in onViewCreated.
         */
        fun newInstance(lowPrice: Boolean, actionOrigin: ProDialogOrigin): NewYearDialog {
            val dialog = NewYearDialog()
            val args = Bundle()
            args.putBoolean(KEY_LOW_PRICE, lowPrice)
            args.putSerializable("origin", actionOrigin)
            dialog.arguments = args
            return dialog
        }
    }


    internal val analytics by lazy { ProDialogsAnalytics() }
    internal val billingApi: AppBillingApi by inject()

    /**
     * Hands the link to whatever app handles ACTION_VIEW. Only the terms and privacy buttons call
     * it.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(
            inflater,
            container,
            DialogProNyeBinding::inflate
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vb = requireBinding()

        lifecycleScope.launch {

            // If the arguments are missing or hold something other than a ProDialogOrigin, the
            // origin falls back to UNKNOWN, so both analytics events still get a screen name.
            val actionOrigin: ProDialogOrigin =
                arguments?.getSerializable("origin") as? ProDialogOrigin
                    ?: ProDialogOrigin.UNKNOWN
            val lifetimePackage: Package? = billingApi.getLifetimePackage()
            val liftimePackage1Year: Package? = billingApi.getDefaultPackage()
            // From here on, this local Boolean shadows the companion key constant. Absent
            // arguments give false, which selects the full-price lifetime offer.
            val KEY_LOW_PRICE = arguments?.getBoolean(KEY_LOW_PRICE) == true
            analytics.logEvent(ProDialogsEvents.NY_SCREEN_OPENED.eventName, actionOrigin.screenName)

            (lifetimePackage?.let { pkg ->
                val product = pkg.product
                product.getFormattedPrice()
            } ?: "29.99 USD").let {
                // normalPrice always gets the lifetime price, or the fixed fallback text when that
                // package is null. The strike-through flag is OR-ed onto its existing paint flags,
                // and the branch below decides whether the view is seen.
                vb.normalPrice.text = it
                vb.normalPrice.paintFlags = vb.normalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            // With the flag true, the user sees the lifetime price crossed out next to the default
            // package's price. With it false, the crossed-out view is gone and the lifetime price
            // is the only price shown.
            if (KEY_LOW_PRICE) {
                vb.normalPrice.visibility = View.VISIBLE
                vb.specialPrice.text = liftimePackage1Year?.product?.getFormattedPrice() ?: "19.99 USD"
            } else {
                vb.normalPrice.visibility = View.GONE
                vb.specialPrice.text = lifetimePackage?.product?.getFormattedPrice() ?: "29.99 USD"
            }


            DecimalFormat("#.##").apply {
                roundingMode = RoundingMode.CEILING
            }

            vb.getProBtn.setOnClickListener {
                activity?.runOnUiThread {
                    analytics.logEvent(ProDialogsEvents.SUBSCRIPTION_NY_BUY_CLICKED.eventName, actionOrigin.screenName)
                    // launchPurchase runs on a new thread, so the click handler returns at once.
                    // The requireActivity call there needs the dialog to still be attached when
                    // the thread runs.
                    object : Thread() {
                        override fun run() {
                            // the low-price offer buys the discounted package
                            val pkg = if (KEY_LOW_PRICE) liftimePackage1Year else lifetimePackage
                            // When the chosen package is null, the click ends after the analytics
                            // event and no purchase starts.
                            when {
                                pkg != null -> billingApi.launchPurchase(
                                    requireActivity(),
                                    pkg,
                                    actionOrigin, ProDialogType.NY_PRO_DIALOG
                                )
                            }
                        }

                    }.start()
                }
            }

            // The same flag as the purchase picks this package, and a missing package leaves
            // amount null.
            val amountMicros = if (KEY_LOW_PRICE) {
                liftimePackage1Year?.product?.getAmountMicros()
            } else {
                lifetimePackage?.product?.getAmountMicros()
            }

            val amount = amountMicros?.formatMicrosRatio()
            // The billing line appears only when the lifetime package exists. It joins the
            // formatted amount with that package's currency code and fills the string resource's
            // format placeholder with the result.
            lifetimePackage?.apply {
                vb.billedView.visibility = View.VISIBLE

                val amount = amount + this.product.getCurrencyCode()
                val descriptionText = getString(R.string.pro_dialog_price_description)
                vb.billedView.text = String.format(descriptionText,amount)
            }

            // Tapping the offer region replays the buy button's click, so both share one logging
            // and purchase path.
            vb.iapRegion.setOnClickListener { vb.getProBtn.performClick() }
            vb.closeBtn.setOnClickListener { dismiss() }
            vb.termsBtn.setOnClickListener {
                openUrl("https://getbookly.com/terms-of-use/")
            }
            vb.privacyBtn.setOnClickListener {
                openUrl("https://getbookly.com/privacy-policy/")
            }

            // Inside launch, this is the coroutine's own scope, so the animations end when
            // lifecycleScope cancels it on destroy.
            vb.twinkleOne.blinkRandomly(this)
            vb.twinkleTwo.blinkRandomly(this)
            vb.twinkleThree.blinkRandomly(this)
            vb.twinkleFour.blinkRandomly(this)
            vb.twinkleFive.blinkRandomly(this)

        }

    }


}
