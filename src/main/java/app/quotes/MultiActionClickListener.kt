package app.quotes

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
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
 * One click listener shared by many screens. `kind` picks the branch, and `target` and `payload`
 * are cast to the types that branch expects, so a mismatched pair throws ClassCastException on the
 * first click. Any `kind` outside 0 to 28 falls to the Goodreads branch at the end.
 */
class MultiActionClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = payload as FragmentEditQuoteBinding
                val this_ = target as EditQuoteDialog
                // Done before `dismiss` so the input is still attached to its window.
                this_.hideKeyboard(binding.quoteInput)
                // If `quoteModel` is null the typed text is dropped and the handler receives null.
                this_.quoteModel?.quote = binding.quoteInput.text?.toString()
                this_.saveListener?.invoke(this_.quoteModel)
                this_.dismiss()
            }
            1 -> {
                val this_ = target as QuotesRVAdapter
                val quote = payload as QuoteDisplayModel
                this_.clickListener.invoke(quote)
            }
            2 -> {
                val binding = target as DialogAskNameBinding
                val this_ = payload as AskNameDialog
                val name = binding.nameInput.text?.toString()
                // The name must be non-blank and at least 3 characters, counting any surrounding
                // spaces. For example, "Al" is rejected. A rejected name gets no feedback.
                if (!name.isNullOrBlank() && name.length >= 3) {
                    this_.lifecycleScope.launch(block = GoalNotificationLambda(this_, name, null, 29))
                }
            }
            3 -> {
                val this_ = target as RateDialog
                val binding = payload as DialogRateBinding
                this_.lifecycleScope.launch(block = DraletraSuspendTask(this_, binding, null, 0))
            }
            4 -> {
                val binding = payload as FragmentEditThoughtBinding
                val this_ = target as EditThoughtDialog
                // If `thought` is null the typed text is dropped and the handler receives null.
                this_.thought?.thought = binding.thoughtInput.text?.toString()
                this_.saveListener?.invoke(this_.thought)
                this_.dismiss()
            }
            5 -> {
                val this_ = target as ThoughtListFragment
                val bookId = payload as String
                val addThoughtDialog = AddThoughtDialog()
                // The page and text go to the fragment's save for this book; cancelling goes to its
                // cancel handler.
                addThoughtDialog.setListeners({ pageNr, thought -> this_.saveNewThought(bookId, pageNr, thought) }, this_::onAddDialogCancel)
                // Handlers are set on the dialog before it is shown.
                addThoughtDialog.show(this_.parentFragmentManager, "AddThought")
            }
            6 -> {
                val this_ = target as ThoughtsRVAdapter
                val thought = payload as ThoughtDisplayModel
                this_.clickListener.invoke(thought)
            }
            7 -> {
                val this_ = target as EditBookDialogFragment
                val binding = payload as DialogEditBookBinding
                this_.coverPhotoPicker.showCoverActions(
                    binding.coverImage,
                    binding.titleInput.text?.toString() ?: "",
                    binding.authorInput.text?.toString() ?: "",
                    EditBookClickHandler(binding, this_, 0)
                )
            }
            8 -> {
                LocaleAdapter.LocaleViewHolder.a(
                    target as (LocalizationOption) -> Unit,
                    payload as LocalizationOption,
                    view
                )
            }
            9 -> {
                val this_ = target as InfographicsRVAdapter
                val book = payload as BookModel
                this_.onItemClick.invoke(book)
            }
            10 -> {
                val fragment = target as AchievementUnlockedDialogFragment
                val model = payload as EndSessionFlowModel
                fragment.processEndSessionModel(model)
            }
            11 -> {
                val fragment = target as CalrenixPageFragment
                val textView = payload as TextView
                // A missing end date becomes 0, which is always before `now`, so it skips the "not
                // ended" message. An end date equal to `now` still counts as not ended.
                val endDate = fragment.calrenixModel.endDate ?: 0L
                val now = TimeProvider.now()
                if (endDate >= now) {
                    // If the context or the fragment view is null, the click shows nothing.
                    val message = textView.context?.getString(R.string.calrenix_not_ended)
                    if (message != null) {
                        val fragmentView = fragment.view
                        if (fragmentView != null) {
                            Snackbar.make(fragmentView, message, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                } else if (!fragment.subscriptionManager.value.isActive() && fragment.hasInternetConnection(fragment.requireView())) {
                    CompatUtils.showProDialog(
                        fragment.proHelper.value,
                        fragment.childFragmentManager,
                        0,
                        ProDialogOrigin.CALRENIX_PAGE_SCREEN,
                        null,
                        24
                    )
                } else {
                    fragment.showReportDialog()
                }
            }
            12 -> {
                val endSessionModel = target as DalmeFenDialog
                val binding = payload as DalmeFenDialogBinding
                // Without a book id in the end-session model, the click does nothing.
                val bookId = (endSessionModel.endSessionModel as EndSessionFlowModel?)?.bookId ?: return
                InfographicsDialogFragment.newInstance(
                    bookId,
                    binding.ratingBar.rating
                ).show(endSessionModel.requireActivity().supportFragmentManager, "InfoGFragment")
            }
            13 -> {
                val fragment = target as InfographicsDialogFragment
                val binding = payload as FragmentInfoGBinding
                // With no current page view the share is skipped. The pager position is read at
                // click time.
                val view = fragment.currentPageView ?: return
                val viewModel = fragment.viewModel
                val currentItem = binding.viewPager.currentItem
                // Launched in viewModelScope, so the share lasts as long as the view model, not
                // the dialog.
                viewModel.viewModelScope.launch(
                    block = ShareToInstagramLambda(currentItem, view, viewModel, null)
                )
            }
            14 -> {
                val this_ = target as OnboardingAlarmFragment
                val timePicker = payload as MaterialTimePicker
                this_.selectedHour = timePicker.hour
                this_.selectedMinute = timePicker.minute
                this_.updateTimeText()
            }
            15 -> {
                val binding = target as OnboardingLibraryOptionFragment
                val libraryView = payload as LibraryView
                val viewModel = binding.onboardingViewModel
                // Taps are ignored while a save is in progress. Otherwise the view choice is
                // applied and the save state is reset to IDLE.
                if (viewModel.saveState.value != OnboardingV2ViewModel.LibraryOptionSaveState.SAVING) {
                    viewModel.updateState(LibraryViewUpdate(libraryView, 0))
                    viewModel.saveState.value = OnboardingV2ViewModel.LibraryOptionSaveState.IDLE
                }
            }
            16 -> {
                val imageButton = target as ImageButton
                // The shared BooleanRef holds expanded state across clicks. The icon is picked
                // from the value before it is flipped: true shows minus, then becomes false.
                val isExpanded = payload as Ref.BooleanRef
                imageButton.setImageResource(
                    if (isExpanded.element) R.drawable.ic_minus
                    else R.drawable.ic_plus
                )
                isExpanded.element = !isExpanded.element
            }
            17 -> {
                val dialogTimerBinding = target as DialogTimerBinding
                val timerDialog = payload as TimerDialog
                // `toInt` throws NumberFormatException on non-numeric spinner text. The failure is
                // logged to Crashlytics and the dialog stays open with no message.
                runCatching {
                    val hoursPicker = dialogTimerBinding.hoursSpinner.selectedItem as? String
                    val minutesPicker = dialogTimerBinding.minutesSpinner.selectedItem as? String
                    // A null or non-String selection counts as 0.
                    val hours = (hoursPicker?.toInt() ?: 0) * 3600
                    val minutes = (minutesPicker?.toInt() ?: 0) * 60
                    // Spinner values count whole hours and minutes, so the total is always a
                    // multiple of 60000 ms. Example: "1" hour and "30" minutes gives (1800 + 3600)
                    // * 1000 = 5400000 ms. The 59000 limit therefore rejects only 0 h 0 m. Int
                    // arithmetic holds totals up to about 596 hours.
                    val totalMillis = (minutes + hours) * 1000
                    if (totalMillis < 59000) {
                        Toast.makeText(
                            timerDialog.context,
                            R.string.countdown_timer_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        timerDialog.countDownTimerUserEvent.invoke(
                            CountDownTimerUserEvent.SetCountdownTimer(totalMillis)
                        )
                        timerDialog.dismiss()
                    }
                }.onFailure { error ->
                    FirebaseCrashlytics.getInstance()
                        .log("Timer Dialog issues with hours/minutes")
                    FirebaseCrashlytics.getInstance()
                        .recordException(error)
                }
            }
            18 -> {
                val mainScreenCommonLogic = target as MainScreenCommonLogic
                val reportWrapUpData = payload as ReportWrapUpData
                ReportDialogFragment.newInstance(
                    null,
                    null,
                    reportWrapUpData,
                    null,
                    47
                ).show(mainScreenCommonLogic.fragmentManager, "ReportFragment")
            }
            19 -> {
                val binding = target as YearlyWrapUpEntryCellLayoutBinding
                val mainScreenCommonLogic = payload as MainScreenCommonLogic
                // The wrap-up entry is hidden and the popup flag set together, so the flag matches
                // what is on screen.
                binding.root.hide()
                mainScreenCommonLogic.isPopupShowing = true
            }
            20 -> {
                val fragment = target as LongProDialogFragment
                val origin = payload as ProDialogOrigin
                val billingAnalytics = fragment.proDialogsAnalytics.value
                // Logged on every tap, before the package is checked.
                billingAnalytics.logEvent("subscription_default_buy_clicked", origin.key)
                // `activity` is checked first because `requireActivity` throws when the fragment
                // is detached. With no package or no activity, the dialog closes and a failure
                // event is logged.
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
                    fragment.dismissAllowingStateLoss()
                    billingAnalytics.logEvent("subscription_default_purchase_failed", origin.key)
                }
            }
            21 -> {
                val dialog = target as ProGiftDialog
                val selectedPackage = payload as Package?
                val origin = ProDialogOrigin.GIFT
                val billingAnalytics = dialog.proDialogsAnalytics.value
                billingAnalytics.logEvent("subscription_reduced_buy_clicked", "gift")
                if (selectedPackage != null) {
                    val billingApi = dialog.billingApi
                    // `requireActivity` throws if the dialog is no longer attached.
                    val activity = dialog.requireActivity()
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
            22 -> {
                val fragment = target as ProLimitedFragment
                val selectedPackage = payload as Package?
                val origin = ProDialogOrigin.GIFT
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
                this_.onSelect.invoke(songItem)
            }
            24 -> {
                val this_ = target as DiscoveryFeaturedListsAdapter.Holder
                val adapter = payload as DiscoveryFeaturedListsAdapter
                // -1 is RecyclerView.NO_POSITION, meaning the holder is not bound to an item right
                // now. The click is dropped rather than reading a wrong item.
                if (this_.bindingAdapterPosition == -1) return
                adapter.onItemClick(
                    (adapter.getItem(this_.bindingAdapterPosition) as DiscoveryList).id
                )
            }
            25 -> {
                val this_ = target as DiscoveryListsAdapter.Holder
                val adapter = payload as DiscoveryListsAdapter
                // -1 is RecyclerView.NO_POSITION, so clicks on an unbound holder are dropped.
                if (this_.bindingAdapterPosition == -1) return
                adapter.onItemClick(
                    (adapter.getItem(this_.bindingAdapterPosition) as DiscoveryList).id
                )
            }
            26 -> {
                val snackbar = target as Snackbar
                val bookshelfClickListener = payload as BookshelfClickListener
                // The bookshelf action runs before the snackbar is dismissed.
                bookshelfClickListener.onClick(view)
                // 1 is the "action" dismiss event
                snackbar.dispatchDismiss(1)
            }
            27 -> {
                val achievementDialogAction = target as ((Any?) -> Unit)?
                val achievementModel = payload as FenleTraAchievementModel
                // A null action makes the click a no-op.
                achievementDialogAction?.invoke(achievementModel.achievementDialog)
            }
            28 -> {
                val fragment = target as DiscoveryFragment
                val binding = payload as FragmentDiscoveryBinding
                val topCard = fragment.topCard
                // A pending save on the top card is saved through the view model with loading
                // shown. Otherwise the card is swiped.
                if (topCard?.pendingSave != null) {
                    val viewModel = fragment.viewModel
                    viewModel.runWithLoading(SaveCurrentCardAction(viewModel, null), true)
                } else {
                    binding.cardSwiper.swipe(true)
                }
            }
            else -> {
                val binding = target as DialogGoodreadsAuthenticatedBinding
                val this_ = payload as GoodReadsAuthenticatedDialogFragment
                // The status text is shown before the fetch starts. The fetch runs on the view
                // model's own dispatcher and is cancelled only when the view model is cleared.
                binding.statusText.showText(this_.getString(R.string.goodreads_sync_in_progress))
                val viewModel = this_.viewModel
                viewModel.viewModelScope.launch(
                    viewModel.fetchBooksDispatcher,
                    block = FetchGoodReadsBooksContinuation(viewModel, null)
                )
            }
        }
    }
}
