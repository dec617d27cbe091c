/*
 * Shows a full-screen discount offer that compares a crossed-out lifetime package price with the
 * default package's price, and lets the user buy the default package. When the view is created,
 * one coroutine loads the remote-config screen model and both billing packages. It then fills in
 * the prices, attaches the click handlers and starts the twinkle views. If a model was returned,
 * it also replaces the texts, image and background gradient. Buying goes through the billing API
 * with the GIFT origin and the reduced-dialog type, terms and privacy open fixed URLs, and close
 * dismisses the dialog.
 */
package com.velrefen.draletra.ui.pro

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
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
import com.velrefen.draletra.getAmountMicros
import com.velrefen.draletra.getCurrencyCode
import com.velrefen.draletra.getFormattedPrice
import com.velrefen.draletra.formatMicrosRatio
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.loadImageUrl
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfigClient
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ProLimitedFragment :
    BaseBindingDialogFragment<ProGiftDialogBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Both dependencies are resolved from Koin on first access, not when the fragment is
     * constructed.
     */
    private val remoteConfig: FirebaseRemoteConfigClient by inject()
    internal val billingApi: AppBillingApi by inject()
    /**
     * Created on first use and then kept for the life of this fragment instance.
     */
    private val analytics: ProDialogsAnalytics by lazy { ProDialogsAnalytics() }

    companion object {
        /**
         * Takes no arguments, so the dialog has no bundle and reads all its state when the view is
         * created.
         */
        fun newInstance(): ProLimitedFragment = ProLimitedFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, ProGiftDialogBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            val binding = this
            // Click listeners are attached only after the config and package lookups in this
            // coroutine finish, so taps before then do nothing. The coroutine follows the
            // fragment's lifecycle, not the view's.
            lifecycleScope.launch {
                // Load remote config values
                val remoteConfigModel = remoteConfig.getGiftProScreenModel()

                val normalPackage = billingApi.getLifetimePackage()
                val discountPackage = billingApi.getDefaultPackage()

                // If the package or its product is missing, a fixed literal price is shown
                // instead. Either way, the suffix marks the price as yearly.
                binding.normalPrice.text = "${normalPackage?.product?.getFormattedPrice() ?: "29.99 USD"} / yr"
                // The OR keeps the existing paint flags and adds strike-through, marking this as
                // the old price next to specialPrice.
                binding.normalPrice.paintFlags = binding.normalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.specialPrice.text = "${discountPackage?.product?.getFormattedPrice() ?: "19.99 USD"} / yr"
                binding.billedView.text = getString(
                    R.string.no_access_fee,
                    (discountPackage?.product?.let { it.getAmountMicros().formatMicrosRatio() }) +
                        discountPackage?.product?.getCurrencyCode(),
                )

                // Close button
                binding.closeButton.setOnClickListener {
                    this@ProLimitedFragment.onCloseClicked(it)
                }

                // Purchase button
                binding.iapRegion.setOnClickListener {
                    // Captures the default package loaded above, so a purchase targets it and not
                    // the lifetime package shown as the crossed-out price.
                    this@ProLimitedFragment.onSubscribeClicked(discountPackage, it)
                }

                // Inside launch, this refers to the coroutine scope, so each twinkle view is given
                // that scope rather than the binding.
                binding.twinkleOne.blinkRandomly(this)
                binding.twinkleTwo.blinkRandomly(this)
                binding.twinkleThree.blinkRandomly(this)
                binding.twinkleFour.blinkRandomly(this)
                binding.twinkleFive.blinkRandomly(this)

                // Terms link
                binding.termsButton.setOnClickListener {
                    this@ProLimitedFragment.onTermsClicked(it)
                }

                // Privacy link
                binding.privacyButton.setOnClickListener {
                    this@ProLimitedFragment.onPrivacyClicked(it)
                }

                // Apply remote config values
                if (remoteConfigModel != null) {
                    binding.titleView.text = remoteConfigModel.header
                    binding.offerBody.text = remoteConfigModel.body
                    binding.getProButton.text = remoteConfigModel.ctaText
                    binding.giftImage.loadImageUrl(remoteConfigModel.image, false, false)

                    // Color.parseColor throws IllegalArgumentException for an unrecognised color
                    // string. The exception is recorded and the background is left unchanged,
                    // while the texts and image set above stay applied.
                    try {
                        val start = Color.parseColor(remoteConfigModel.gradientStartColor)
                        val end = Color.parseColor(remoteConfigModel.gradientEndColor)
                        val gradient =
                            GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM,
                                intArrayOf(start, end),
                            )
                        binding.root.background = gradient
                    } catch (e: Exception) {
                        Firebase.crashlytics.recordException(e)
                    }
                }
            }
        }
    }

    private fun onSubscribeClicked(myPackage: Package?, it: View) {
        // The click event is logged before the package check. A missing package therefore produces
        // both this event and the failure event, and no purchase flow starts.
        analytics.logEvent("subscription_reduced_buy_clicked", ProDialogOrigin.GIFT.screenName)
        if (myPackage != null) {
            billingApi.launchPurchase(requireActivity(), myPackage, ProDialogOrigin.GIFT, ProDialogType.REDUCED_PRO_DIALOG)
        } else {
            analytics.logEvent("subscription_reduced_purchase_failed", ProDialogOrigin.GIFT.screenName)
        }
    }

    private fun onTermsClicked(it: View) {
        openUrl("https://app.example/terms-of-use/")
    }

    private fun onPrivacyClicked(it: View) {
        openUrl("https://app.example/privacy-policy/")
    }

    private fun onCloseClicked(it: View) {
        dismiss()
    }

    /**
     * Sends an implicit VIEW intent, so the system picks which app opens the URL.
     */
    private fun openUrl(url: String) {
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
        startActivity(intent)
    }
}
