/*
 * Reacts to two observed streams of the main activity. In mode 0 a pro-banner value fills, shows
 * or hides the upgrade banner and may open follow-up dialogs. In any other mode a purchase state
 * is dispatched to the activity or the view model. The banner branch clears the one-shot dialog
 * fields of the banner data after using them, and it marks the banner as shown in the view model's
 * session details.
 */
package app.main

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.bookimport.goodreads.ViewClickHandler
import app.ui.dialogs.ActionClickListener
import activityactions.BaseActivityAction
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.ReferralDialog
import com.velrefen.draletra.ui.dialog.RateDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.mainActivity.models.ProBannerData
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.pro.ProDialogFragment
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainPurchaseObserver(
    private val activity: MainActivity,
    private val viewModel: MainActivityViewModel,
    private val mode: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // Mode 0 handles banner data, and every other mode treats the argument as a purchase
        // state.
        when (mode) {
            0 -> {
                val proBanner = arg as ProBannerData
                // Pro status is read from the subscription manager at each emission. A pro user
                // gets the banner hidden and none of the dialogs below, whatever the banner data
                // asks for.
                if (activity.viewModel.subscriptionManager.isPro()) {
                    activity.binding.layoutProBanner.hide()
                } else {
                    with(activity.binding) {
                        tvText.text = activity.getString(proBanner.title)
                        tvBuyPro.text = activity.getString(R.string.get_draletra_pro_now)
                        tvBuyPro.setTextColor(activity.getColor(proBanner.subtitleColor))
                        layoutProBanner.setBackgroundResource(proBanner.bannerOffer)
                        imgOffer.setImageResource(proBanner.offerImageRes)
                        // showBanner is a nullable Boolean. Only true shows the banner, and both
                        // false and null hide it, though the texts, colours and listeners are
                        // still set.
                        if (proBanner.showBanner == true) {
                            layoutProBanner.show()
                        } else {
                            layoutProBanner.hide()
                        }
                        // The click handlers are built with this binding and the current banner
                        // data, so each emission replaces them with handlers that hold the newest
                        // data.
                        layoutProBanner.setOnClickListener(
                            ActionClickListener(1, this, proBanner, activity)
                        )
                        btnClose.setOnClickListener(
                            ViewClickHandler(8, this, proBanner)
                        )

                        // An auto-show dialog is opened through the activity unless it is a
                        // ProDialogFragment, which this branch skips.
                        proBanner.proDialogAutoShow?.let {
                            if (it !is ProDialogFragment) activity.openDialog(it)
                        }
                        proBanner.secondaryPopup?.let { popup ->
                            when (popup.ordinal) {
                                0 -> {
                                    val rateDialog = RateDialog()
                                    rateDialog.setListeners({ BaseActivityAction.Impl(activity, 2)() }, { BaseActivityAction.Impl(activity, 3)() })
                                    rateDialog.show(activity.supportFragmentManager, "RateDialog")
                                }
                                1 -> {
                                    ReferralDialog().apply {
                                        arguments = Bundle().also {
                                            // The referral dialog gets SHOW_DONT_SHOW_AGAIN set to
                                            // true in its arguments.
                                            it.putBoolean("SHOW_DONT_SHOW_AGAIN", true)
                                        }
                                    }.also { referralDialog ->
                                        showDialogFragment(activity.supportFragmentManager, referralDialog)
                                    }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        // Both one-shot fields are cleared on the same data object after use, so
                        // the same instance delivered again opens no dialog a second time.
                        proBanner.secondaryPopup = null
                        proBanner.proDialogAutoShow = null
                    }
                }
                // This runs for pro and non-pro users alike. apply changes the existing details
                // object, which is then assigned back, so the property's setter also runs.
                viewModel.sessionDetails = viewModel.sessionDetails.apply {
                    proBannerShowed = true
                }
            }
            else -> {
                // The cast throws for any value that is not a PurchasesState.
                when (val state = arg as MainActivityViewModel.PurchasesState) {
                    is MainActivityViewModel.PurchasesState.ShowCalrenixReport -> {
                        (activity.supportFragmentManager.findFragmentByTag("f2") as? TabContainerFragment)
                            ?.parentFragmentManager?.fragments?.mapNotNull {
                                // Only the first CalrenixPageFragment found gets the report
                                // dialog. If the "f2" tab or that fragment is absent, nothing is
                                // shown.
                                if (it is CalrenixPageFragment) {
                                    it
                                } else {
                                    null
                                }
                            }?.firstOrNull()?.showReportDialog()
                    }
                    is MainActivityViewModel.PurchasesState.SaveAllBooks -> {
                        val booksViewModel = activity.sharedAddMultipleBooksViewModel
                    }
                    is MainActivityViewModel.PurchasesState.PurchasedPro -> {
                        // Posts a banner value whose title, colour, background and image ids are
                        // all 0, with its other fields left at their defaults.
                        viewModel.offerEvent.postValue(
                            ProBannerData(
                                title = 0,
                                subtitleColor = 0,
                                bannerOffer = 0,
                                offerImageRes = 0
                            )
                        )
                    }

                    is MainActivityViewModel.PurchasesState.ShowMessage -> {
                        // The message id is fixed, and the state's contents are not read.
                        activity.showMessage(R.string.restoring_data)
                    }

                    // With no `is`, this branch matches by equality with the CloudSyncDone object
                    // rather than by type.
                    MainActivityViewModel.PurchasesState.CloudSyncDone -> {
                        activity.onCloudSyncDone()
                    }
                }
            }
        }
    }
}
