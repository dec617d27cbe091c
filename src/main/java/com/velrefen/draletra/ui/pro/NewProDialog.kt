/*
 * Builds the default purchase screen. One lifecycleScope coroutine reads the origin, fetches the
 * lifetime package and the selected package from billingApi, and passes each to the base class's
 * special-offer and trial-offer setup, tagged DEFAULT_PRO_DIALOG. Because the steps run in order
 * inside that coroutine, the close button and the animations are set up only after both package
 * calls return.
 */
package com.velrefen.draletra.ui.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.revenuecat.purchases.Package
import com.velrefen.draletra.blinkRandomly
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogProNewBinding
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import kotlinx.coroutines.launch

/**
 * Default full-screen pro purchase dialog offering a special-price package and a trial package.
 */
class NewProDialog : BaseOfferDialogFragment<DialogProNewBinding>(DialogStyle.FULLSCREEN) {

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater, container, DialogProNewBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireBinding()) {
            // This uses the fragment's lifecycleScope, so the whole block is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                val lifetimePackage: Package? = billingApi.getLifetimePackage()
                // If the argument is missing or has the wrong type, UNKNOWN is used, as in the
                // lifetime dialog.
                val origin = arguments?.getSerializable("origin") as? ProDialogOrigin
                    ?: ProDialogOrigin.UNKNOWN
                setupSpecialOffer(
                    lifetimePackage,
                    specialPrice, billedView, iapRegion,
                    origin,
                    ProDialogType.DEFAULT_PRO_DIALOG
                )

                val selectedPackage: Package? = billingApi.getSelectedPackage()
                setupTrialOffer(
                    selectedPackage,
                    trialPriceView,
                    iapRegionTrial,
                    origin,
                    ProDialogType.DEFAULT_PRO_DIALOG
                )

                closeBtn.setOnClickListener {
                    // The state-loss variant lets close work even after the fragment's state has
                    // been saved.
                    dismissAllowingStateLoss()
                }
                // Inside launch, this refers to the coroutine scope, not the binding, so each
                // twinkle view receives that scope.
                twinkleOne.blinkRandomly(this)
                twinkleTwo.blinkRandomly(this)
                twinkleThree.blinkRandomly(this)
                twinkleFour.blinkRandomly(this)
                twinkleFive.blinkRandomly(this)
            }
        }
    }
}
