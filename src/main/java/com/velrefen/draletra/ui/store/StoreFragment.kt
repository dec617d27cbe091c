/*
 * Runs the store screen. It subscribes StoreFragmentCallback objects to the StoreViewModel's
 * LiveData streams, hooks the buttons to StoreFragmentClickListener objects or straight to
 * view-model events, and then asks the model to refresh. The view binding exists only between
 * onCreateView and onDestroyView, and every helper reaches it through a null check, so calls that
 * arrive after the view is gone do nothing. Scrolling to the diamond packs goes through two flags.
 * runPendingAction turns actionPending into pendingDiamondsScroll, and the scroll then waits until
 * the scroll view is visible, so runPendingAction and showDiamondsContent may arrive in either
 * order.
 */
package com.velrefen.draletra.ui.store

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.draletra.lambdas.StoreFragmentAction
import app.draletra.lambdas.StoreFragmentCallback
import app.draletra.lambdas.StoreFragmentClickListener
import com.twodoor.draletra.R
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.base.fragment.dynamicToast
import com.velrefen.draletra.databinding.StoreFragmentBinding
import com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.show
import com.velrefen.draletra.hide
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The store tab: diamonds and how to earn them, diamond packs, costumes, themes, get-ahead items
 * and redeem codes. Its observers and clicks are the StoreFragmentCallback / StoreFragmentClickListener
 * kinds.
 */
class StoreFragment : Fragment() {

    /**
     * Non-null only while the view exists; onDestroyView clears it so the fragment holds no views
     * past their lifetime.
     */
    var binding: StoreFragmentBinding? = null

    /**
     * Public because CostumeClickListener reads it through the fragment; Koin creates it on first
     * access, scoped to this fragment.
     */
    val storeViewModel: StoreViewModel by viewModel()
    val proHelper8: Lazy<ProHelper> = inject()
    val rewardedAdsHelper: Lazy<RewardedAdsHelper> = inject()

    /** Set by the buy-diamonds button; run by runPendingAction. */
    var actionPending = false

    /** Set when the diamond packs are asked for before the screen could scroll to them. */
    var pendingDiamondsScroll = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoreFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = storeViewModel
        // Observers bind to viewLifecycleOwner, so they stop when the view is destroyed, and a
        // recreated view registers fresh ones without duplicates.
        model.redeemEvents.observe(viewLifecycleOwner) { StoreFragmentCallback(this, 0)(it) }
        model.toast.observe(viewLifecycleOwner) { StoreFragmentCallback(this, 4)(it) }
        model.costumes.observe(viewLifecycleOwner) {
            StoreFragmentCallback(this, 5)(it)
            // as? yields null for a state that is not Success, so the second callback then gets
            // null rather than a book list.
            StoreFragmentCallback(this, 8)((it as? StorePrefsState.Success)?.storePrefsModel?.unlockedBooks)
        }
        model.purchaseResult.observe(viewLifecycleOwner) { StoreFragmentCallback(this, 6)(it) }
        model.uiState.observe(viewLifecycleOwner) { StoreFragmentCallback(this, 10)(it) }
        // These two get the values read now, once per view creation; later changes do not reach
        // them from here.
        StoreFragmentCallback(this, 7)(DraletraApp.offeringsLoaded)
        StoreFragmentCallback(this, 9)(model.subscriptionManager.isActive())

        binding?.apply {
            getProTv.setOnClickListener(StoreFragmentClickListener(this@StoreFragment, 0))
            storeDismissTutorialImg.setOnClickListener(StoreFragmentClickListener(this@StoreFragment, 1))
            diamondsVideoAd.root.setOnClickListener(StoreFragmentClickListener(this@StoreFragment, 2))
            diamondsRateApp.root.setOnClickListener(StoreFragmentClickListener(this@StoreFragment, 3))
            buyDiamondsLayout.setOnClickListener(StoreFragmentClickListener(this@StoreFragment, 4))
            chatAiBtn.setOnClickListener { StoreFragmentCallback(this@StoreFragment, 13)(it) }
            // requireActivity is called at click time, so the purchase event carries the current
            // host activity.
            smallDiamondsPackage.root.setOnClickListener { model.onEvent(StoreEvents.BuySmallDiamonds(requireActivity())) }
            bagDiamondsPackage.root.setOnClickListener { model.onEvent(StoreEvents.BuyDiamondsBag(requireActivity())) }
            chestDiamondsPackage.root.setOnClickListener { model.onEvent(StoreEvents.BuyDiamondsChest(requireActivity())) }
            redeemCodeView.clickableRectangleView.setOnClickListener {
                val code = redeemCodeView.codeInput.text.toString().trim()
                // A blank or whitespace-only code is ignored. Otherwise the spinner replaces the
                // label and the button stops taking taps, so one code cannot be sent twice while
                // the first is pending.
                if (code.isNotEmpty()) {
                    redeemCodeView.redeemProgressBar.show()
                    redeemCodeView.storeDiamondsClickableRectangleTv.hide()
                    it.isClickable = false
                    model.onEvent(StoreEvents.RedeemCode(code))
                }
            }
        }

        model.refreshStore()
        model.refreshCostumesAndThemes()
        // loadStorePrefs suspends, and launching it in the view's lifecycle scope cancels it when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { model.loadStorePrefs() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The get-ahead items (extra book, five goal days, today's freeze, streak repair) of free users:
     * each reads the title and diamond price of the purchase its StoreFragmentCallback kind opens.
     */
    fun bindGetAheadItems() {
        binding?.apply {
            // For example, the first item shows a 350-diamond price through store_get_ahead_price
            // and hands kind 3 to its callback when tapped.
            extraBook.bind(R.string.buy_extra_book, R.string.store_get_ahead_extra_book_body, 350, 3)
            fiveExtraDays.bind(R.string.buy_five_days_goal, R.string.store_get_ahead_five_days_body, 250, 14)
            freezeToday.bind(R.string.freeze_reading_streak, R.string.store_get_ahead_freeze_body, 200, 2)
            repairStreak.bind(R.string.repair_your_streak, R.string.store_get_ahead_repair_body, 400, 1)
        }
    }

    private fun StoreGetAheadRectangleItemBinding.bind(title: Int, body: Int, diamonds: Int, kind: Int) {
        getAheadBooksUnlocked.setText(title)
        getAheadDescriptionTv.setText(body)
        itemPriceTv.text = getString(R.string.store_get_ahead_price, diamonds)
        root.setOnClickListener { StoreFragmentCallback(this@StoreFragment, kind)(it) }
    }

    fun showDiamondsContent() {
        binding?.apply {
            storeLoadingBar.hide()
            storeNsc.show()
        }
        scrollToDiamondPackagesIfReady()
    }

    fun runPendingAction() {
        if (!actionPending) return
        // Cleared first, so a repeated call scrolls at most once per buy-diamonds tap.
        actionPending = false
        pendingDiamondsScroll = true
        scrollToDiamondPackagesIfReady()
    }

    /** Scrolls to the diamond packs once the content is shown; until then the request stays pending. */
    fun scrollToDiamondPackagesIfReady() {
        val currentBinding = binding ?: return
        if (!pendingDiamondsScroll || currentBinding.storeNsc.visibility != View.VISIBLE) return
        // The flag is cleared before posting, so one request gives one scroll; posting waits for
        // the pending layout, so the pack's top offset is current when it is read.
        pendingDiamondsScroll = false
        currentBinding.storeNsc.post { currentBinding.storeNsc.smoothScrollTo(0, currentBinding.smallDiamondsPackage.root.top) }
    }

    fun showNotEnoughDiamondsDialog() {
        // context ?: return leaves the method when the fragment is detached, before any dialog is
        // built; build() may return null, so show is only called on a real dialog.
        DraletraAlertDialog.Builder(
            context = context ?: return,
            alertType = DraletraAlertDialog.AlertType.NOT_ENOUGH_DIAMONDS,
        ).build()?.show()
    }

    /** Asks to confirm a diamond purchase; the action runs on OK. */
    fun showConfirmDialog(title: String?, action: StoreFragmentAction) {
        // The cancel button has no listener, so it only closes the dialog and the action never
        // runs.
        AlertDialog.Builder(context ?: return)
            .setTitle(title)
            .setPositiveButton(R.string.ok) { _, _ -> action() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun showToast(message: String) {
        activity?.let { dynamicToast(it, message) }
    }

    fun notifyActivity(res: Int) {
        (activity as? MvpView)?.showMessageRes(res)
    }
}
