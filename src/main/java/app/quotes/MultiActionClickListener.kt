/*
 * Turns a single View click into one of several screen actions. The actions include saving an
 * edited quote or thought and closing its dialog, passing a list row's model to its adapter
 * callback, and opening add-thought, cover, infographic, pro or report dialogs. Each branch reads
 * fields from `target` when the click happens, not when the listener is built. So values such as
 * the calendar end date, the discovery top card or the pager position are taken as they stand at
 * the tap. Kind 16 shares a Ref.BooleanRef with whoever built the listener, and every click flips
 * it, so both sides see the same expanded state.
 */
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
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.QuotesRVAdapter
import com.velrefen.draletra.ui.bookDetails.thoughtList.AddThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.EditThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtsRVAdapter
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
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
import com.velrefen.draletra.ui.infographic.infographicsDetail.shareToInstagram
import com.velrefen.draletra.ui.main.MainScreenCommonLogic
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.pro.CompatUtils
import time.TimeProvider

/**
 * One click listener shared by many screens. `kind` picks the branch, and `target` and `payload`
 * are cast to the types that branch expects, so a mismatched pair throws ClassCastException on the
 * first click. Any other `kind` does nothing (the kinds nothing constructs are in
 * OtherMultiActionClickListener.kt).
 */
class MultiActionClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {
    /**
     * The clicked `view` is never read by any branch. All input comes from `target` and `payload`,
     * and an unhandled kind never casts either of them.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = payload as FragmentEditQuoteBinding
                val this_ = target as EditQuoteDialog
                // The keyboard is hidden while the input view is still attached, before dismiss()
                // tears the dialog down.
                this_.hideKeyboard(binding.quoteInput)
                // If `quoteModel` is null the typed text is dropped and the handler receives null.
                this_.quoteModel?.quote = binding.quoteInput.text?.toString()
                // If no save listener is set, the edit is written into the model but nobody is
                // told, and the dialog still closes.
                this_.saveListener?.invoke(this_.quoteModel)
                this_.dismiss()
            }
            1 -> {
                val this_ = target as QuotesRVAdapter
                val quote = payload as QuoteDisplayModel
                // Forwards the quote bound to this row to the adapter's click callback. The row
                // model is fixed when the listener is made.
                this_.clickListener.invoke(quote)
            }
            4 -> {
                val binding = payload as FragmentEditThoughtBinding
                val this_ = target as EditThoughtDialog
                // This mirrors kind 0 without hiding the keyboard. A null `thought` drops the
                // typed text, and the save listener receives null.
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
                addThoughtDialog.show(this_.parentFragmentManager, "AddThought")
            }
            6 -> {
                val this_ = target as ThoughtsRVAdapter
                val thought = payload as ThoughtDisplayModel
                // Forwards the thought bound to this row to the adapter's click callback.
                this_.clickListener.invoke(thought)
            }
            7 -> {
                val this_ = target as EditBookDialogFragment
                val binding = payload as DialogEditBookBinding
                // A null title or author text is passed as an empty string. The picker reports the
                // chosen cover action through an EditBookClickHandler built from this binding and
                // fragment.
                this_.coverPhotoPicker.showCoverActions(
                    binding.coverImage,
                    binding.titleInput.text?.toString() ?: "",
                    binding.authorInput.text?.toString() ?: "",
                    EditBookClickHandler(binding, this_, 0)
                )
            }
            10 -> {
                val fragment = target as AchievementUnlockedDialogFragment
                val model = payload as EndSessionFlowModel
                fragment.processEndSessionModel(model)
            }
            11 -> {
                val fragment = target as CalrenixPageFragment
                val textView = payload as TextView
                // A missing end date becomes 0, so unless now() returns zero or less, the period
                // counts as ended. For example, endDate 1000 with now 999 shows the not-ended
                // message, while now 1001 moves on to the pro or report check. An endDate equal to
                // now still counts as not ended.
                val endDate = fragment.calrenixModel.endDate ?: 0L
                val now = TimeProvider.now()
                if (endDate >= now) {
                    // The message shows only while the text view has a context and the fragment
                    // still has a view; otherwise the click does nothing.
                    val message = textView.context?.getString(R.string.calrenix_not_ended)
                    if (message != null) {
                        val fragmentView = fragment.view
                        if (fragmentView != null) {
                            Snackbar.make(fragmentView, message, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                } else if (!fragment.subscriptionManager.isActive() && fragment.hasInternetConnection(fragment.requireView())) {
                    // This runs only when the period has ended, the subscription is inactive and
                    // hasInternetConnection reports a connection. An inactive user without a
                    // connection, and any active subscriber, get the report dialog instead. Note
                    // that requireView() throws IllegalStateException if the fragment has no view
                    // at that moment.
                    CompatUtils.showProDialog(
                        fragment.proHelper,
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
                // The dialog's model is cast to a nullable EndSessionFlowModel. If that model or
                // its bookId is null, the click returns without showing anything.
                val bookId = (endSessionModel.endSessionModel as EndSessionFlowModel?)?.bookId ?: return
                // The rating currently on the bar travels with the book id. The dialog is shown on
                // the activity's fragment manager, not on this dialog's own one.
                InfographicsDialogFragment.newInstance(
                    bookId,
                    binding.ratingBar.rating
                ).show(endSessionModel.requireActivity().supportFragmentManager, "InfoGFragment")
            }
            13 -> {
                val fragment = target as InfographicsDialogFragment
                val binding = payload as FragmentInfoGBinding
                // With no current page view there is nothing to share, so the click ends here.
                val view = fragment.currentPageView() ?: return
                val viewModel = fragment.viewModel
                // The page index is read now, so a swipe made before the coroutine starts does not
                // change which page is shared.
                val currentItem = binding.viewPager.currentItem
                // Sharing runs in the view model's scope, so its lifetime follows the view model
                // rather than this fragment's view.
                viewModel.viewModelScope.launch(
                    block = { shareToInstagram(currentItem, view, viewModel) }
                )
            }
            14 -> {
                val this_ = target as OnboardingAlarmFragment
                val timePicker = payload as MaterialTimePicker
                // Both fields are set before updateTimeText(), so the text is rebuilt from the
                // full hour and minute the picker holds.
                this_.selectedHour = timePicker.hour
                this_.selectedMinute = timePicker.minute
                this_.updateTimeText()
            }
            16 -> {
                val imageButton = target as ImageButton
                val isExpanded = payload as Ref.BooleanRef
                // The icon is chosen from the value before the flip. With element false, the plus
                // icon is set and element becomes true; the next click sets minus and resets
                // element to false.
                imageButton.setImageResource(
                    if (isExpanded.element) R.drawable.ic_minus
                    else R.drawable.ic_plus
                )
                isExpanded.element = !isExpanded.element
            }
            19 -> {
                val binding = target as YearlyWrapUpEntryCellLayoutBinding
                val mainScreenCommonLogic = payload as MainScreenCommonLogic
                // Hides this wrap-up cell and marks a popup as showing on the shared logic object
                // that the caller passed in.
                binding.root.hide()
                mainScreenCommonLogic.isPopupShowing = true
            }
            27 -> {
                // A null action makes the invoke a no-op. However, the payload is still cast
                // first, so a payload that is not a FenleTraAchievementModel throws even then.
                val achievementDialogAction = target as ((Any?) -> Unit)?
                val achievementModel = payload as FenleTraAchievementModel
                achievementDialogAction?.invoke(achievementModel.achievementDialog)
            }
            28 -> {
                val fragment = target as DiscoveryFragment
                val binding = payload as FragmentDiscoveryBinding
                // A null top card, or one with no pending save, leads to the card animating out.
                // Only a pending save triggers the save action, which runs through runWithLoading.
                val topCard = fragment.topCard
                if (topCard?.pendingSave != null) {
                    val viewModel = fragment.viewModel
                    viewModel.runWithLoading(SaveCurrentCardAction(viewModel, null), true)
                } else {
                    binding.swipeCard.animateOut(true)
                }
            }
        }
    }
}
