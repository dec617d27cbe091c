/*
 * Carries out one of several pro-dialog actions on click, chosen by the integer fixed at
 * construction: buying the selected package, opening the terms or privacy page, or closing the
 * dialog. The buy path logs an analytics event and checks the current subscription state. If no
 * subscription is active, it starts the billing flow and a coroutine in the dialog's lifecycle
 * scope that waits for the purchase to complete.
 */
package app.paywall

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.twodoor.draletra.R
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import com.velrefen.draletra.ui.pro.BaseProDialog
import kotlinx.coroutines.launch

/**
 * action 0 buys, 1 to 4 open pages, and any other value closes the dialog.
 */
class ProDialogClickListener(val dialog: BaseProDialog<*>, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The click is logged before the checks, so every tap is counted even when no
                // purchase starts.
                val proDialogAnalytics: ProDialogsAnalytics = dialog.lazyCoverCount.value
                val dialogOrigin: ProDialogOrigin = dialog.origin ?: ProDialogOrigin.UNKNOWN
                proDialogAnalytics.logEvent(
                    "subscription_default_buy_clicked",
                    dialogOrigin.screenName
                )
                // Both a package and an attached activity are required; requireActivity and the !!
                // below would throw without them.
                if(dialog.selectedPackage != null && dialog.activity != null) {
                    if (dialog.subscriptionManager.isActive()) {
                        dialog.dismiss()
                        dialog.showMessage(R.string.already_pro)
                    }else {
                        dialog.billingApi.value.launchPurchase(
                            dialog.requireActivity(),
                            dialog.selectedPackage!!,
                            dialogOrigin,
                            ProDialogType.DEFAULT_PRO_DIALOG
                        )
                        // Any earlier collector is cancelled first, so repeated taps leave at most
                        // one collection job. That job ends when the dialog's lifecycle does.
                        dialog.collectJob?.cancel()
                        dialog.collectJob = dialog.lifecycleScope.launch {
                            dialog.collectPurchaseComplete()
                        }
                    }
                }else{
                    // dismissAllowingStateLoss still dismisses when the dialog's state has already
                    // been saved, where dismiss would throw.
                    dialog.dismissAllowingStateLoss()
                    proDialogAnalytics.logEvent(
                        "subscription_default_purchase_failed",
                        dialogOrigin.screenName)
                }
            }
            1 -> {
                dialog.openUrl("https://reader.example/terms-of-use/")
            }
            2 -> {
                dialog.openUrl("https://reader.example/privacy-policy/")
            }
            3 -> {
                dialog.openUrl("https://reader.example/terms-of-use/")
            }
            4 -> {
                dialog.openUrl("https://reader.example/privacy-policy/")
            }
            else -> {
                dialog.dismiss()
                // The callback runs only when it is set, and only after the dialog has been
                // dismissed.
                dialog.dialogStateHolder?.invoke()
            }
        }
    }
}
