/*
 * Routes a view click to one of many actions chosen by an integer kind, so one listener class can
 * serve dialogs, list adapters, purchase screens, a snackbar and an import screen. Each instance
 * carries two untyped slots, target and payload, whose real types depend on kind and are recovered
 * by casts inside onClick. A click enters one when branch, which reads input from a binding,
 * adapter or holder and then forwards it to a callback, a launched coroutine, a purchase call or a
 * new dialog. The class keeps no mutable state of its own; its three constructor values are fixed
 * for the listener's lifetime.
 */
package app.quotes

// Left out of the build (README): the kinds of MultiActionClickListener that nothing in this version
// constructs (2, 3, 8, 9, 15, 17, 18, 20-26 and the Goodreads fallback), written against another
// version's classes (paywall-SDK debug localizations, onboarding saveState/updateState, billing API
// and pro-dialog analytics members, adapters' onItemClick, the Goodreads fetch continuation).

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import bookshelf.BookshelfClickListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.Package
import com.dornetia.sdk.debug.localizations.LocaleAdapter
import com.dornetia.sdk.debug.localizations.LocalizationOption
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryList
import com.velrefen.draletra.book_discovery.presentation.adapters.DiscoveryFeaturedListsAdapter
import com.velrefen.draletra.book_discovery.presentation.adapters.DiscoveryListsAdapter
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment
import com.velrefen.draletra.databinding.DalmeFenDialogBinding
import com.velrefen.draletra.databinding.DialogAskNameBinding
import com.velrefen.draletra.databinding.DialogEditBookBinding
import com.velrefen.draletra.databinding.DialogGoodreadsAuthenticatedBinding
import com.velrefen.draletra.databinding.DialogRateBinding
import com.velrefen.draletra.databinding.DialogTimerBinding
import com.velrefen.draletra.databinding.FragmentDiscoveryBinding
import com.velrefen.draletra.databinding.FragmentEditQuoteBinding
import com.velrefen.draletra.databinding.FragmentEditThoughtBinding
import com.velrefen.draletra.databinding.FragmentInfoGBinding
import com.velrefen.draletra.databinding.YearlyWrapUpEntryCellLayoutBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteDisplayModel
import com.velrefen.draletra.models.book.ThoughtDisplayModel
import com.velrefen.draletra.showText
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.QuotesRVAdapter
import com.velrefen.draletra.ui.bookDetails.thoughtList.AddThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.EditThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtsRVAdapter
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.FetchGoodReadsBooksContinuation
import com.velrefen.draletra.ui.dialog.AskNameDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import com.velrefen.draletra.ui.dialog.RateDialog
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.achievement.AchievementUnlockedDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenDialog
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models.FenleTraAchievementModel
import com.velrefen.draletra.ui.infographic.InfographicsRVAdapter
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.ShareToInstagramLambda
import com.velrefen.draletra.ui.main.MainScreenCommonLogic
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import com.velrefen.draletra.ui.onboarding_v2.presentation.GoalNotificationLambda
import com.velrefen.draletra.ui.onboarding_v2.presentation.LibraryViewUpdate
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAlarmFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingLibraryOptionFragment
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import com.velrefen.draletra.ui.pro.ProGiftDialog
import com.velrefen.draletra.ui.pro.ProLimitedFragment
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.reading.TimerDialog
import com.velrefen.draletra.ui.reading.events.CountDownTimerUserEvent
import com.velrefen.draletra.ui.reading.models.ReadingSessionSoundData
import com.velrefen.draletra.ui.reading.selectSong.SongAdapter
import app.discovery4.SaveCurrentCardAction
import app.editbook.EditBookClickHandler
import app.factories.LazyValueSupplier
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.pro.CompatUtils
import app.draletra.tasks.DraletraSuspendTask
import time.TimeProvider

/**
 * The pairing of kind with the types of target and payload is a contract with whoever builds the
 * listener: a kind given objects of other types fails with a ClassCastException on the first
 * click, not at construction.
 */
class OtherMultiActionClickListener(val kind: Int, val target: Any?, val payload: Any?) {
    /**
     * The view argument is read only by kinds 8 and 26; every other branch works only from target
     * and payload.
     */
    fun onClick(view: View) {
        when (kind) {
            2 -> {
                // For this kind, target holds the binding and payload holds the dialog, which is
                // the reverse of the order kind 3 uses.
                val binding = target as DialogAskNameBinding
                val this_ = payload as AskNameDialog
                val name = binding.nameInput.text?.toString()
                // Input is trimmed of nothing: "ab" or three spaces are dropped with no message,
                // while "Ann" launches the coroutine on the dialog's lifecycle scope.
                if (!name.isNullOrBlank() && name.length >= 3) {
                    this_.lifecycleScope.launch(block = GoalNotificationLambda(this_, name, null, 29))
                }
            }
            3 -> {
                val this_ = target as RateDialog
                val binding = payload as DialogRateBinding
                // The task runs in the dialog's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                this_.lifecycleScope.launch(block = DraletraSuspendTask(this_, binding, null, 0))
            }
            8 -> {
                // The callback, the chosen option and the clicked view are passed through
                // unchanged.
                LocaleAdapter.LocaleViewHolder.a(
                    target as (LocalizationOption) -> Unit,
                    payload as LocalizationOption,
                    view
                )
            }
            9 -> {
                val this_ = target as InfographicsRVAdapter
                val book = payload as BookModel
                // The click is forwarded to the adapter's callback with the book this listener was
                // built with.
                this_.onItemClick.invoke(book)
            }
            15 -> {
                val binding = target as OnboardingLibraryOptionFragment
                val libraryView = payload as LibraryView
                val viewModel = binding.onboardingViewModel
                // While a save is in progress the click is ignored entirely, so repeated taps
                // cannot queue a second update.
                if (viewModel.saveState.value != OnboardingV2ViewModel.LibraryOptionSaveState.SAVING) {
                    viewModel.updateState(LibraryViewUpdate(libraryView, 0))
                    // The state is reset to IDLE right after the update, even if it was already
                    // IDLE.
                    viewModel.saveState.value = OnboardingV2ViewModel.LibraryOptionSaveState.IDLE
                }
            }
            17 -> {
                val dialogTimerBinding = target as DialogTimerBinding
                val timerDialog = payload as TimerDialog
                // runCatching wraps the parsing, so a spinner item that is not a number throws a
                // NumberFormatException that ends in the Crashlytics branch instead of crashing.
                runCatching {
                    val hoursPicker = dialogTimerBinding.hoursSpinner.selectedItem as? String
                    val minutesPicker = dialogTimerBinding.minutesSpinner.selectedItem as? String
                    // A null selection, or an item that is not a String, counts as 0 hours or 0
                    // minutes.
                    val hours = (hoursPicker?.toInt() ?: 0) * 3600
                    val minutes = (minutesPicker?.toInt() ?: 0) * 60
                    // Example: 1 hour and 30 minutes gives (1800 + 3600) * 1000 = 5,400,000
                    // milliseconds.
                    val totalMillis = (minutes + hours) * 1000
                    // With whole-minute inputs this rejects only 0 hours and 0 minutes: 0 minutes
                    // gives 0, and 1 minute gives 60,000, which passes.
                    if (totalMillis < 59000) {
                        Toast.makeText(
                            timerDialog.context,
                            R.string.countdown_timer_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // The dialog is dismissed only after the event has been sent, and only on
                        // the accepted path, so after an error toast it stays open for another
                        // choice.
                        timerDialog.countDownTimerUserEvent.invoke(
                            CountDownTimerUserEvent.SetCountdownTimer(totalMillis)
                        )
                        timerDialog.dismiss()
                    }
                }.onFailure { error ->
                    FirebaseCrashlytics.getInstance()
                        .log("Timer Dialog issues with hours/minutes")
                    // Both the log line and the exception are recorded, so the report carries the
                    // message next to the stack trace.
                    FirebaseCrashlytics.getInstance()
                        .recordException(error)
                }
            }
            18 -> {
                val mainScreenCommonLogic = target as MainScreenCommonLogic
                val reportWrapUpData = payload as ReportWrapUpData
                // The fragment is shown on the common logic's fragmentManager under the tag
                // "ReportFragment", and only the wrap-up data is supplied among the nullable
                // arguments.
                ReportDialogFragment.newInstance(
                    null,
                    null,
                    reportWrapUpData,
                    null,
                    47
                ).show(mainScreenCommonLogic.fragmentManager, "ReportFragment")
            }
            20 -> {
                val fragment = target as LongProDialogFragment
                val origin = payload as ProDialogOrigin
                // The buy-clicked event is logged before any check, so every tap counts, even one
                // that ends in the failure branch.
                val billingAnalytics = fragment.proDialogsAnalytics.value
                billingAnalytics.logEvent("subscription_default_buy_clicked", origin.key)
                // A purchase needs both a selected package and an attached activity;
                // requireActivity below relies on this check to avoid throwing.
                if (fragment.selectedPackage != null && fragment.activity != null) {
                    val billingApi = fragment.billingApi
                    val activity = fragment.requireActivity()
                    billingApi.purchase(
                        activity,
                        fragment.selectedPackage!!,
                        origin,
                        ProDialogType.DEFAULT_PRO_DIALOG
                    )
                } else {
                    // On failure the dialog is dismissed with state loss allowed, and the failure
                    // event carries the same origin key as the click event.
                    fragment.dismissAllowingStateLoss()
                    billingAnalytics.logEvent("subscription_default_purchase_failed", origin.key)
                }
            }
            21 -> {
                val dialog = target as ProGiftDialog
                // The package comes from the listener's payload, not from the dialog, so it is
                // whatever was selected when the listener was built.
                val selectedPackage = payload as Package?
                val origin = ProDialogOrigin.GIFT
                val billingAnalytics = dialog.proDialogsAnalytics.value
                // The origin is always GIFT here, and the analytics key is the literal "gift"
                // rather than origin.key.
                billingAnalytics.logEvent("subscription_reduced_buy_clicked", "gift")
                if (selectedPackage != null) {
                    val billingApi = dialog.billingApi
                    val activity = dialog.requireActivity()
                    billingApi.purchase(
                        activity,
                        selectedPackage,
                        origin,
                        ProDialogType.REDUCED_PRO_DIALOG
                    )
                } else {
                    // Unlike kind 20, a missing package only logs the failure; the dialog stays
                    // open.
                    billingAnalytics.logEvent("subscription_reduced_purchase_failed", "gift")
                }
            }
            22 -> {
                val fragment = target as ProLimitedFragment
                val selectedPackage = payload as Package?
                val origin = ProDialogOrigin.GIFT
                // This branch mirrors kind 21 but reads analytics from the fragment's
                // billingAnalytics member.
                val billingAnalytics = fragment.billingAnalytics.value
                billingAnalytics.logEvent("subscription_reduced_buy_clicked", "gift")
                if (selectedPackage != null) {
                    val billingApi = fragment.billingApi
                    val activity = fragment.requireActivity()
                    billingApi.purchase(
                        activity,
                        selectedPackage,
                        origin,
                        ProDialogType.REDUCED_PRO_DIALOG
                    )
                } else {
                    billingAnalytics.logEvent("subscription_reduced_purchase_failed", "gift")
                }
            }
            23 -> {
                val this_ = target as SongAdapter
                val songItem = payload as ReadingSessionSoundData
                // The song item is passed unchanged to the adapter's onSelect callback.
                this_.onSelect.invoke(songItem)
            }
            24 -> {
                val this_ = target as DiscoveryFeaturedListsAdapter.Holder
                val adapter = payload as DiscoveryFeaturedListsAdapter
                // A holder that is not bound to an item right now drops the click rather than
                // reading a wrong item.
                if (this_.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                // Only the list's id reaches the callback, looked up from the adapter's current
                // item at the holder's position at the time of the click.
                adapter.onItemClick(
                    (adapter.getItem(this_.bindingAdapterPosition) as DiscoveryList).id
                )
            }
            25 -> {
                val this_ = target as DiscoveryListsAdapter.Holder
                val adapter = payload as DiscoveryListsAdapter
                // Clicks on an unbound holder are dropped.
                if (this_.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                // The same lookup as kind 24, for the non-featured lists adapter.
                adapter.onItemClick(
                    (adapter.getItem(this_.bindingAdapterPosition) as DiscoveryList).id
                )
            }
            26 -> {
                val snackbar = target as Snackbar
                val bookshelfClickListener = payload as BookshelfClickListener
                // The shelf listener runs first, with the clicked view, and the snackbar is
                // dismissed after it returns.
                bookshelfClickListener.onClick(view)
                // 1 is the "action" dismiss event
                snackbar.dispatchDismiss(1)
            }
            else -> {
                // Every kind not matched above lands here, so an unexpected kind is treated as the
                // authenticated-import dialog and its casts fail at once.
                val binding = target as DialogGoodreadsAuthenticatedBinding
                val this_ = payload as GoodReadsAuthenticatedDialogFragment
                // The in-progress status is shown before the fetch is launched, so the text
                // appears even if the fetch fails later.
                binding.statusText.showText(this_.getString(R.string.goodreads_sync_in_progress))
                val viewModel = this_.viewModel
                // The fetch runs in the view model's scope on its own dispatcher, so it continues
                // if the dialog goes away and is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch(
                    viewModel.fetchBooksDispatcher,
                    block = FetchGoodReadsBooksContinuation(viewModel, null)
                )
            }
        }
    }
}
