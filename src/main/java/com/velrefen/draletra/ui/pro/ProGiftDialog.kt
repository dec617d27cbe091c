/*
 * Shows a full-screen discounted Pro offer dialog whose title, body, button text, image and
 * background gradient come from a remote config model, and whose prices come from billing
 * packages. After the view is created, bindContent starts a coroutine that fetches the config and
 * packages, fills in the prices and only then attaches the click listeners. Tapping the purchase
 * region logs analytics and starts a purchase of the chosen package through the billing API. The
 * terms and privacy buttons open fixed pages in another app.
 */
package com.velrefen.draletra.ui.pro

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.revenuecat.purchases.Package
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.blinkRandomly
import com.velrefen.draletra.databinding.ProGiftDialogBinding
import com.velrefen.draletra.formatMicrosRatio
import com.velrefen.draletra.getAmountMicros
import com.velrefen.draletra.getCurrencyCode
import com.velrefen.draletra.getFormattedPrice
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.loadImageUrl
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfigClient
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ProGiftDialog : BaseBindingDialogFragment<ProGiftDialogBinding>(DialogStyle.FULLSCREEN) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, ProGiftDialogBinding::inflate)
    }

    /**
     * Koin's inject returns a lazy delegate, so the billing API is resolved on first access, not
     * when the fragment is constructed.
     */
    internal val billingApi: AppBillingApi by inject()
    private val remoteConfig: FirebaseRemoteConfigClient by inject()
    /**
     * Created through createAnalytics on first use and then reused for every event this dialog
     * logs.
     */
    private val analytics: ProDialogsAnalytics by lazy { createAnalytics() }

    companion object {
        fun create(): ProGiftDialog {
            return ProGiftDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding { bindContent(this) }
    }

    /**
     * Hands the URL to whatever app the system resolves for ACTION_VIEW, so the page opens outside
     * this dialog.
     */
    private fun launchUrl(url: String){
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    private fun createAnalytics(): ProDialogsAnalytics {
        return ProDialogsAnalytics()
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onTermsClicked(v: View) {
        launchUrl("https://readingapp.example/terms-of-use/")
    }

    private fun onPrivacyClicked(v: View) {
        launchUrl("https://readingapp.example/privacy-policy/")
    }

    /**
     * The click event is logged before the null check, so every tap counts as a buy click even
     * when no package was found, and a null package then also logs the failure event and starts no
     * purchase.
     */
    private fun onBuyClicked(pkg: Package?, v: View) {
        val origin = ProDialogOrigin.GIFT

        analytics.logEvent("subscription_reduced_buy_clicked", origin.screenName)

        if (pkg != null) {
            billingApi.launchPurchase(requireActivity(), pkg, origin, ProDialogType.REDUCED_PRO_DIALOG)
        } else {
            analytics.logEvent("subscription_reduced_purchase_failed", origin.screenName)
        }
    }

    private fun bindContent(it: ProGiftDialogBinding) {
        val binding = requireBinding()

        // Runs on the fragment's lifecycleScope, so this work is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            val cfg = remoteConfig.getGiftProScreenModel()
            val offerType = cfg?.offerType
            val standardPkg = billingApi.getLifetimePackage()
            // Only the exact offer type "30" swaps in the default package and the matching label
            // below; any other value, including a null config, uses the reduced package.
            val reducedPkg =
                if (offerType == "30") billingApi.getDefaultPackage() else billingApi.getReducedPackage()

            binding.discountLabel.text =
                if (offerType == "30") getString(R.string.first_year_special_price) else getString(R.string.for_the_entire_first_year)

            // Falls back to a fixed price text when the lifetime package or its product is
            // missing; the period suffix is appended in both cases.
            val standardPriceWithPeriod =
                (standardPkg?.product?.getFormattedPrice() ?: "29.99 USD") + " / yr"
            binding.normalPrice.text = standardPriceWithPeriod
            // OR-ing the strike-through flag keeps the paint flags the view already has.
            binding.normalPrice.paintFlags = binding.normalPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG

            val reducedPriceRaw =
                reducedPkg?.product?.getFormattedPrice()
            binding.specialPrice.text = (reducedPriceRaw + " / yr")

            val weeklyPriceValue =
                reducedPkg?.product?.getAmountMicros()?.formatMicrosRatio()
            val priceCurrency =
                reducedPkg?.product?.getCurrencyCode()
            // The weekly value and the currency code are joined with no separator before being
            // placed into the weekly_cost string.
            binding.billedView.text =
                getString(R.string.weekly_cost, "${weeklyPriceValue}${priceCurrency}")

            // Listeners are attached only after the suspending calls above return, so taps made
            // before that do nothing, and the buy listener keeps the package chosen above.
            binding.closeButton.setOnClickListener { onCloseClicked(it) }
            binding.iapRegion.setOnClickListener { onBuyClicked(reducedPkg, it) }

            binding.twinkleOne.blinkRandomly(this)
            binding.twinkleTwo.blinkRandomly(this)
            binding.twinkleThree.blinkRandomly(this)
            binding.twinkleFour.blinkRandomly(this)
            binding.twinkleFive.blinkRandomly(this)

            binding.termsButton.setOnClickListener() { onTermsClicked(it) }
            binding.privacyButton.setOnClickListener() { onPrivacyClicked(it) }

            // Without a config, the title, body, button text, image and background from the layout
            // stay as they are.
            if (cfg != null) {
                binding.titleView.text = cfg.header
                binding.offerBody.text = cfg.body
                binding.getProButton.text = cfg.ctaText
                binding.giftImage.loadImageUrl(cfg.image, false, false)

                // Color.parseColor throws on a color string it cannot parse; the error is sent to
                // Crashlytics and the background is left unchanged.
                try {
                    val gradient = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(
                            Color.parseColor(cfg.gradientStartColor),
                            Color.parseColor(cfg.gradientEndColor)
                        )
                    )
                    binding.root.background = gradient
                } catch (e: Exception) {
                    Firebase.crashlytics.recordException(e)
                }
            }
        }
    }
}
