/*
 * Maps an integer kind to one store-screen reaction, so one function type can serve as observer,
 * result callback or dialog trigger for StoreFragment. Each call reads the fragment's
 * storeViewModel and binding when it runs, so branches that use binding!! need the fragment's view
 * to still exist. The purchase branches first check canAffordDiamonds, then open either a confirm
 * dialog carrying a StoreFragmentAction or the not-enough-diamonds dialog. Kind 2 chains back into
 * this class: it launches a task on the view model's dispatcher and passes a callback of kind 11,
 * whose Boolean then picks which dialog appears.
 */
package app.draletra.lambdas

import android.app.AlertDialog
import android.view.View
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.color.MaterialColors
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.StoreFragmentBinding
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenDialogFragment
import com.velrefen.draletra.ui.store.CostumeClickListener
import com.velrefen.draletra.ui.store.StoreEvents
import com.velrefen.draletra.ui.store.StoreFragment
import com.velrefen.draletra.ui.store.StorePrefsState
import com.velrefen.draletra.ui.store.StoreUiState
import com.velrefen.draletra.ui.store.StoreViewModel
import com.velrefen.draletra.ui.store.adapters.BlooCostumesAdapter
import com.velrefen.draletra.ui.store.adapters.ThemesRVAdapter
import com.velrefen.draletra.startOfTodayMillis
import com.velrefen.draletra.showDatePicker
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import app.draletra.coroutines.MultiTaskLambda
import collections.toArrayList
import java.util.Calendar
import kotlinx.coroutines.launch

@Suppress("unused")
class StoreFragmentCallback(
    val fragment: StoreFragment,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * The meaning and type of p1 depend on kind. A cast to the wrong type throws instead of being
     * ignored, and so does null where a non-null type such as Boolean is cast.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Only true launches ViewModelTask with 8 in the view model's scope and hides the
                // banner; false does nothing.
                if (p1 as Boolean) {
                    val model = fragment.storeViewModel
                    model.viewModelScope.launch(block = ViewModelTask(model, 8))
                    fragment.binding!!.bannerSection.root.visibility = View.GONE
                }
            }
            1 -> {
                // The picker needs at least 400 diamonds; below that no picker is built.
                if (fragment.storeViewModel.canAffordDiamonds(400)) {
                    // Only dates up to one day before today can be picked.
                    val latestDate = startOfTodayMillis() - 86400000L
                    val constraints = CalendarConstraints.Builder()
                        .setValidator(DateValidatorPointBackward.before(latestDate))
                        .build()
                    val calendar = Calendar.getInstance()
                    // latestDate is both the validator's bound and the picker's initial selection:
                    // if today starts at 1,000,000,000 ms, both are 913,600,000. The Calendar is
                    // created at the current time and handed to DateSelectedListener together with
                    // the fragment.
                    fragment.childFragmentManager.showDatePicker(constraints, latestDate, DateSelectedListener(calendar, fragment))
                } else {
                    fragment.showNotEnoughDiamondsDialog()
                }
            }
            2 -> {
                val model = fragment.storeViewModel
                val currentTimeMillis = System.currentTimeMillis()
                val onResult = StoreFragmentCallback(fragment, 11)
                // The current time is captured before launch and passed to MultiTaskLambda with
                // kind 4. The callback given to it is this class with kind 11, so branch 11 below
                // handles its result.
                model.viewModelScope.launch(model.dispatcher, block = MultiTaskLambda(model, currentTimeMillis, onResult, 4))
            }
            3 -> {
                // An extra book needs 350 diamonds; the confirm dialog is given
                // StoreFragmentAction kind 1 as its action.
                if (fragment.storeViewModel.canAffordDiamonds(350)) {
                    fragment.showConfirmDialog(
                        title = fragment.context?.getString(R.string.buy_extra_book),
                        action = StoreFragmentAction(fragment, 1)
                    )
                } else {
                    fragment.showNotEnoughDiamondsDialog()
                }
            }
            4 -> {
                val state = p1 as StoreViewModel.RedeemCodeState
                // The redeem view is reset before the state is examined: the progress bar is
                // hidden, the button text is shown, the tap area becomes clickable again and the
                // code field is cleared. This happens whatever the outcome.
                fragment.binding!!.redeemCodeView.apply {
                    redeemProgressBar.hide()
                    storeDiamondsClickableRectangleTv.show()
                    clickableRectangleView.isClickable = true
                    codeInput.text.clear()
                    // Error goes to a toast. Both redeemed states build the same alert from the
                    // state's header and message, with a single OK button.
                    when (state) {
                        is StoreViewModel.RedeemCodeState.Error -> fragment.showToast(state.message)
                        is StoreViewModel.RedeemCodeState.RewardRedeemed -> {
                            AlertDialog.Builder(fragment.requireContext())
                                .setTitle(state.header)
                                .setMessage(state.message)
                                .setNeutralButton(R.string.ok, com.dornetia.sdk.paywall.view.survey.b(2))
                                .show()
                        }
                        is StoreViewModel.RedeemCodeState.ProRedeemed -> {
                            AlertDialog.Builder(fragment.requireContext())
                                .setTitle(state.header)
                                .setMessage(state.message)
                                .setNeutralButton(R.string.ok, com.dornetia.sdk.paywall.view.survey.b(2))
                                .show()
                        }
                    }
                }
            }
            5 -> {
                val state = p1 as StorePrefsState
                // Other states leave the tutorial and banner untouched. Comparing with true means
                // only an explicit true hides each view.
                if (state is StorePrefsState.Success) {
                    val model = state.storePrefsModel
                    if (model.tutorialDismissed == true) {
                        fragment.binding!!.tutorialView.visibility = View.GONE
                    }

                    if (model.didUserRateApp == true) {
                        fragment.binding!!.bannerSection.root.visibility = View.GONE
                    }
                }
            }
            // A null count shows as the text "null", because toString on a null Int? yields that
            // string.
            6 -> fragment.binding!!.diamondsCountTv.text = (p1 as Int?).toString()
            7 -> {
                // A null value throws here because of !!.
                val isEnabled = (p1 as Boolean?)!!
                fragment.binding!!.buyDiamondsLayout.apply {
                    isClickable = isEnabled
                    // When enabled, the background is tinted with the theme's colorPrimary, or 0
                    // if the attribute can't be resolved; when disabled it uses gray_dark.
                    // SRC_ATOP paints the tint only over the drawable's non-transparent pixels.
                    val colorPrimary = MaterialColors.getColor(fragment.requireContext(), R.attr.colorPrimary, 0)
                    val gray = fragment.requireContext().getColor(R.color.gray_dark)
                    val tintColor = if (isEnabled) colorPrimary else gray
                    if (fragment.context != null) {
                        fragment.binding!!.buyDiamondsLayout.background
                            .apply { colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_ATOP) }
                    }
                }
            }
            8 -> {
                // p1 is the number formatted into the books_unlocked string.
                fragment.binding!!.booksUnlockedTv.text =
                    fragment.requireContext().getString(R.string.books_unlocked, p1 as Int?)
            }
            9 -> {
                val isUnlocked = p1 as Boolean
                // When not unlocked, the loading view shows and the get-ahead items are bound;
                // when unlocked, the loading view and the books-unlocked layout are hidden.
                fragment.binding!!.loadingView.visibility = if (!isUnlocked) View.VISIBLE else View.GONE

                if (isUnlocked) {
                    fragment.binding!!.booksUnlockedLayout.hide()
                } else {
                    fragment.bindGetAheadItems()
                }
            }
            10 -> {
                val state = p1 as StoreUiState
                val isLoading = state.isLoading
                val themes = state.themes
                val costumes = state.costumes

                // Loading takes priority over every other flag. Error and empty both call
                // showDiamondsContent without touching either list.
                if (isLoading) {
                    fragment.binding!!.apply {
                        storeNsc.visibility = View.GONE
                        storeLoadingBar.visibility = View.VISIBLE
                    }
                } else if (state.hasError) {
                    fragment.showDiamondsContent()
                } else if (state.isEmpty) {
                    fragment.showDiamondsContent()
                } else {
                    if (costumes.isNotEmpty()) {
                        fragment.context?.let { ctx ->
                            fragment.binding!!.costumesRv.apply {
                                // A new costumes adapter is built for every content state, but
                                // only while the fragment has a context. An empty costumes list
                                // keeps whatever adapter was set before.
                                adapter = BlooCostumesAdapter(costumes.toArrayList(), ctx, CostumeClickListener(fragment))
                                layoutManager = GridLayoutManager(ctx, 2, GridLayoutManager.HORIZONTAL, false)
                            }
                        }
                    }
                    if (themes.isNotEmpty()) {
                        fragment.binding!!.themesRv.apply {
                            // The themes adapter is created only once; later states reuse it
                            // through submitList.
                            if (adapter != null) {
                                (adapter as ThemesRVAdapter).submitList(themes)
                            } else {
                                adapter = ThemesRVAdapter(MultiActionLambda(1, fragment, this)).apply {
                                    submitList(themes)
                                }
                                // The item animator is cleared, and with HORIZONTAL orientation a
                                // span count of 2 means two rows that scroll sideways.
                                itemAnimator = null
                                layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
                            }
                        }
                    }

                    // Every state except loading ends here or in the earlier showDiamondsContent
                    // calls.
                    fragment.showDiamondsContent()
                }
            }
            11 -> {
                // false shows the already-purchased notice without checking diamonds. true still
                // needs 200 diamonds before the confirm dialog carrying StoreFragmentAction kind
                // 4.
                if (!(p1 as Boolean)) {
                    fragment.notifyActivity(R.string.freeze_reading_streak_already_purchased_body)
                } else if (fragment.storeViewModel.canAffordDiamonds(200)) {
                    fragment.showConfirmDialog(
                        title = fragment.context?.getString(R.string.freeze_reading_streak),
                        action = StoreFragmentAction(fragment, 4)
                    )
                } else {
                    fragment.showNotEnoughDiamondsDialog()
                }
            }
            12 -> {
                // true sends OnVideoAdWatched to the view model; false shows load_ad_error.
                if (p1 as Boolean) {
                    fragment.storeViewModel.onEvent(StoreEvents.OnVideoAdWatched)
                } else {
                    fragment.notifyActivity(R.string.load_ad_error)
                }
            }
            13 -> {
                val manager = fragment.childFragmentManager
                val dialog = TorveRenDialogFragment()
                // The dialog gets StoreFragmentAction kind 3 as its viewModelFactory before it is
                // handed to showDialogOnce.
                dialog.viewModelFactory = StoreFragmentAction(fragment, 3)
                manager.showDialogOnce(dialog)
            }
            else -> {
                // Any kind not listed above lands here, negatives included. Without a context
                // nothing happens; otherwise 250 diamonds decide between the five-days-goal
                // confirm (action kind 0) and the not-enough dialog.
                if (fragment.context != null) {
                    if (fragment.storeViewModel.canAffordDiamonds(250)) {
                        fragment.showConfirmDialog(
                            title = fragment.context?.getString(R.string.buy_five_days_goal),
                            action = StoreFragmentAction(fragment, 0)
                        )
                    } else {
                        fragment.showNotEnoughDiamondsDialog()
                    }
                }
            }
        }
    }
}
