package com.velrefen.draletra.ui.pro

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.paywall.PurchaseClickListener
import com.revenuecat.purchases.Package
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.getFormattedPrice
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import org.koin.android.ext.android.inject

/** Base of the offer dialogs: the billing API, and an offer's price views wired to its purchase. */
abstract class BaseOfferDialogFragment<VB : ViewBinding>(style: DialogStyle) : BaseBindingDialogFragment<VB>(style) {

    val billingApi: AppBillingApi by inject()

    /** Shows the package's price beside the struck-through regular one; a tap on iapRegion buys it. */
    protected fun setupSpecialOffer(
        pkg: Package?,
        specialPrice: TextView,
        regularPrice: TextView,
        iapRegion: View,
        origin: ProDialogOrigin,
        type: ProDialogType,
    ) {
        pkg?.let { specialPrice.text = it.product.getFormattedPrice() }
        regularPrice.paintFlags = regularPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        iapRegion.setOnClickListener(PurchaseClickListener(0, pkg, origin, type, this))
    }

    /** Shows the trial package's price; a tap on iapRegionTrial buys it. */
    protected fun setupTrialOffer(
        pkg: Package?,
        trialPriceView: TextView,
        iapRegionTrial: View,
        origin: ProDialogOrigin,
        type: ProDialogType,
    ) {
        pkg?.let { trialPriceView.text = it.product.getFormattedPrice() }
        iapRegionTrial.setOnClickListener(PurchaseClickListener(1, pkg, origin, type, this))
    }
}
