/*
 * Presents a full-screen holiday offer that compares the lifetime price with a reduced price and
 * buys the reduced package. newInstance stores the caller's origin in the arguments. onViewCreated
 * reads that origin back, logs an opened event, loads both packages from AppBillingApi inside a
 * lifecycle coroutine, and then fills in the prices and wires the buttons. Every buy path goes
 * through reducedButton: the CTA forwards its click there, which logs a click event and, if a
 * reduced package exists, launches the purchase on a new background thread. The billing and
 * analytics objects are resolved lazily on first use.
 */
package com.velrefen.draletra.ui.pro

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.revenuecat.purchases.Package
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.blinkRandomly
import com.velrefen.draletra.databinding.DialogProXmasBinding
import com.velrefen.draletra.formatMicrosRatio
import com.velrefen.draletra.getAmountMicros
import com.velrefen.draletra.getCurrencyCode
import com.velrefen.draletra.getFormattedPrice
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.helpers.loggers.ProDialogsEvents
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class XmasDialog : BaseBindingDialogFragment<DialogProXmasBinding>(DialogStyle.FULLSCREEN) {
    /**
     * Created on first access through the analytics getter; Kotlin's default lazy mode is
     * synchronized.
     */
    internal val analyticsLazy = lazy { createAnalytics() }
    /**
     * Koin resolves the billing API on first read. SYNCHRONIZED mode matters because the API is
     * read both from the main-thread coroutine and from the purchase thread started in track.
     */
    val billingApiLazy =
        inject<AppBillingApi>(mode = LazyThreadSafetyMode.SYNCHRONIZED)


    private inline val billingApi: AppBillingApi
        get() = billingApiLazy.value

    private inline val analytics: ProDialogsAnalytics
        get() = analyticsLazy.value

    companion object {
        fun newInstance(actionOrigin: ProDialogOrigin): XmasDialog {
            return XmasDialog().apply {
                arguments = bundleOf().apply {
                    // Stored as a Serializable under "origin". onViewCreated reads the same key
                    // and falls back to UNKNOWN if it is missing or of another type.
                    putSerializable("origin", actionOrigin)
                }
            }
        }
    }

    // Helper function to open URL
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = url.toUri()
        }
        startActivity(intent)
    }

    private fun createAnalytics(): ProDialogsAnalytics = ProDialogsAnalytics()

    private fun startPurchase(selected: Package, origin: ProDialogOrigin) {

        // Runs on the background thread from track; requireActivity throws if the fragment is no
        // longer attached at that moment.
        billingApi.launchPurchase(requireActivity(), selected, origin, ProDialogType.XMAS_PRO_DIALOG)
    }

    private fun track(origin: ProDialogOrigin, selected: Package?) {
        // The click is logged even when there is no reduced package, in which case no purchase
        // starts.
        analytics.logEvent(ProDialogsEvents.SUBSCRIPTION_XMAS_BUY_CLICKED.eventName, origin.screenName)

        if (selected != null) {
            // A new thread is started for each click that has a package, so the purchase launch
            // runs off the main thread.
            Thread {
                startPurchase(selected, origin)
            }.start()
        }
    }

    private fun onUpgradeClicked(
        origin: ProDialogOrigin,
        selected: Package?,
        view: View
    ) {

        // If the fragment has no activity, the click is dropped without being logged.
        activity?.runOnUiThread {
            track(origin, selected)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, DialogProXmasBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = requireBinding()

        // lifecycleScope ties this work to the fragment's lifecycle. The package lookups run here,
        // so prices are filled in after the view has been created.
        lifecycleScope.launch {
            val origin =
                arguments?.getSerializable("origin") as? ProDialogOrigin
                    ?: ProDialogOrigin.UNKNOWN
            analytics.logEvent(ProDialogsEvents.XMAS_SCREEN_OPENED.eventName, origin.screenName)

            val lifetime = billingApi.getLifetimePackage()
            val reduced = billingApi.getReducedPackage()

            // A null package or product falls back to fixed price text. The strike-through flag is
            // OR'd in, so the existing paint flags are kept.
            binding.oldPriceText.text = lifetime?.product?.getFormattedPrice() ?: "29.99 USD"
            binding.oldPriceText.paintFlags =
                binding.oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.newPriceText.text = reduced?.product?.getFormattedPrice() ?: "14.99 USD"

            val df = DecimalFormat("#.##")
            df.roundingMode = RoundingMode.CEILING

            // Passes the reduced package even when it is null; track then only logs the click.
            binding.reducedButton.setOnClickListener {
                onUpgradeClicked(origin, reduced, it)
            }


            // With no reduced package, the discount line keeps its layout's default visibility.
            // When it is shown, the amount is formatMicrosRatio applied to the product's micros,
            // with the currency code appended directly and no space, substituted into the string
            // resource's format.
            if (reduced != null) {
                binding.discountText.visibility = View.VISIBLE
                binding.discountText.text =
                    String.format(
                        getString(R.string.complete_today_pay_only_discount),
                        reduced.product.getAmountMicros().formatMicrosRatio() + reduced.product.getCurrencyCode()
                    )
            }

            // ---- CTA ----
            binding.ctaButton.setOnClickListener {
                // forward click to the reduced-price button
                binding.reducedButton.performClick()
            }

            // ---- Secondary actions ----
            binding.closeButton.setOnClickListener {
                dismiss()
            }
            binding.termsButton.setOnClickListener { openUrl("https://app.example/terms-of-use/") }
            binding.privacyButton.setOnClickListener { openUrl("https://app.example/privacy-policy/") }


            // Each twinkle view receives this launch block's coroutine scope as the argument to
            // blinkRandomly.
            binding.twinkleOne.blinkRandomly(this)
            binding.twinkleTwo.blinkRandomly(this)
            binding.twinkleThree.blinkRandomly(this)
            binding.twinkleFour.blinkRandomly(this)
            binding.twinkleFive.blinkRandomly(this)
            binding.twinkleSix.blinkRandomly(this)


        }
    }
}
