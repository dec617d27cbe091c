/*
 * Routes clicks from many screens through one listener, where `type` picks both the expected class
 * of `target` and the action taken on it. Most cases close a dialog, pop a tab back stack or
 * advance the onboarding view model. A few forward the click to another button, log an analytics
 * event first, or choose between showing a pro dialog and sending a screen event.
 */
package onboarding2

import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.ShowEditDialogLambda

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.book_discovery.presentation.adapters.DiscoveryBooksAdapter
import com.velrefen.draletra.databinding.DialogProBlackFridayBinding
import com.velrefen.draletra.databinding.DialogProNyeBinding
import com.velrefen.draletra.databinding.DialogProXmasBinding
import com.velrefen.draletra.databinding.MainCarouselFragmentBinding
import com.velrefen.draletra.ui.achievements.AchiListFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.common.LansaLixDetailsUiDelegate
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.ui.collection.AddCollectionDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import app.pro.CompatUtils
import com.velrefen.draletra.ui.endSessionNewFlow.pickStreak.PickStreakDialogFragment
import com.velrefen.draletra.ui.finishedBooks.FinishedBooksFragment
import com.velrefen.draletra.ui.main.MainScreenCommonLogic
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingLevelFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingRelationshipFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingSummaryFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingTrafficSourceFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingTroublingHabitsFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingWelcomeFragment
import com.velrefen.draletra.ui.pro.NewProDialog
import com.velrefen.draletra.ui.progress.ProgressScreenFragment
import com.velrefen.draletra.ui.progress.editStats.ObbeRenDialog
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.ratings.dialog.EditBookRatingsDialog
import com.velrefen.draletra.ui.reading.TimerDialog
import com.velrefen.draletra.ui.reading.events.CountDownTimerUserEvent
import com.velrefen.draletra.ui.reading.selectSong.SongDialogFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.share.ReadingSessionsCalendarShareDialog
import com.velrefen.draletra.ui.settings.faq.FAQDialogFragment
import com.velrefen.draletra.ui.tutorial.TutorialDialog
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

/** Shared click listener; [type] selects the action performed on [target]. */
class ClickDispatcher(
  val target: Any,
  val type: Int,
) : View.OnClickListener {
  override fun onClick(clicked: View) {
    // Each case casts `target` without checking its class, so a mismatched pairing throws
    // ClassCastException when the view is clicked. Any type value not listed reaches the final
    // branch, which expects an EditBookRatingsDialog.
    when (type) {
      0 -> (target as OnboardingReadingLevelFragment).viewModel.nextStep()
      1 -> (target as OnboardingReadingRelationshipFragment).viewModel.nextStep()
      2 -> (target as OnboardingSummaryFragment).viewModel.finishOnboarding()
      3 -> {
        val f = target as OnboardingTrafficSourceFragment
        // The keyboard is hidden and the text field loses focus before the view model advances.
        ViewCompat.getWindowInsetsController(f.binding.otherSourceEt)?.hide(WindowInsetsCompat.Type.ime())
        f.binding.otherSourceEt.clearFocus()
        f.viewModel.nextStep()
      }
      4 -> (target as OnboardingTroublingHabitsFragment).viewModel.nextStep()
      5 -> (target as OnboardingWelcomeFragment).viewModel.nextStep()
      6 -> {
        val d = target as TimerDialog
        // The timer is told about the dismissal before the dialog closes.
        d.countDownTimerUserEvent(CountDownTimerUserEvent.Dismiss)
        d.dismiss()
      }
      // The FAQ, calendar, achievement list and finished-books cases all close by popping the back
      // stack of the enclosing tab container.
      7 -> (target as FAQDialogFragment).findTabContainer().popBackStack(true)
      8 -> {
        val d = target as PickStreakDialogFragment
        Firebase.analytics.logEvent("PICK_STREAK_DAYS") {
          val binding = d.binding
          // The first checked option wins, tested in the order 2, 3, 4. With both streak3 and
          // streak4 checked the logged value is "third", and with none of them checked it is
          // "first".
          param("streak_option", when {
            binding.streak2.checkbox.isChecked -> "second"
            binding.streak3.checkbox.isChecked -> "third"
            binding.streak4.checkbox.isChecked -> "fourth"
            else -> "first"
          })
        }
        // The dialog is dismissed only after the event has been logged.
        d.dismiss()
      }
      10 -> (target as MainScreenCommonLogic).fragment.findTabContainer().showTab(YearlyWrapUpFragment())
      // The festive pro dialogs (cases 11, 13 and 14) forward the tap to their pro button, so that
      // button's own listener does the work.
      11 -> (target as DialogProBlackFridayBinding).proButton.performClick()
      12 -> (target as NewProDialog).dismissAllowingStateLoss()
      13 -> (target as DialogProNyeBinding).proButton.performClick()
      14 -> (target as DialogProXmasBinding).proButton.performClick()
      15 -> (target as SongDialogFragment).dismiss()
      16 -> {
        val d = target as BottomSheetDialog
        // A tap outside the sheet cancels it while it shows (the sheet keeps its cancelable and
        // touch-outside flags to itself).
        if (d.isShowing) d.cancel()
      }
      17 -> {
        val h = target as DiscoveryBooksAdapter.Holder
        val book = h.entry
        val pos = h.bindingAdapterPosition
        // The tap is ignored if the holder is no longer bound to an adapter position or has no
        // entry. Otherwise the callback receives the entry's inner book.
        if (pos != RecyclerView.NO_POSITION && book != null) {
          h.onBook?.invoke(book.book)
        }
      }
      18 -> (target as MainCarouselFragmentBinding).vertical.performClick()
      19 -> {
        val f = target as ProgressScreenFragment
        // A user without an active subscription gets the pro dialog with the stats-screen origin.
        // An active subscriber gets the ShowGaldaVan event instead.
        if (!f.subscriptionManager.isActive()) {
          CompatUtils.showProDialog(f.proHelper, f.parentFragmentManager, 2, origin = ProDialogOrigin.STATS_SCREEN)
        } else {
          f.viewModel.onEvent(ProgressScreenEvents.ShowGaldaVan)
        }
      }
      20 -> {
        val d = target as ImportedBooksDialogFragment
        // Closes unless a save is running (DismissCallback kind 0's rule).
        if (!d.binding.saveBooksButton.isLoading()) d.dismissAllowingStateLoss()
      }
      21 -> (target as ReadingSessionCalendarFragment).findTabContainer().popBackStack(true)
      22 -> (target as AchiListFragment).findTabContainer().popBackStack(true)
      23 -> {
        val d = target as ObbeRenDialog
        // The refresh helper runs before dismiss, as the Done button does.
        d.dialogHelper?.invoke()
        d.dismiss()
      }
      // dismissAllowingStateLoss closes the dialog even after the host state has been saved, where
      // a plain dismiss would throw.
      24 -> (target as ReadingSessionsCalendarShareDialog).dismissAllowingStateLoss()
      25 -> {
        val viewModel = (target as LansaLixDetailsUiDelegate).viewModel
        // The call runs inside the view model's coroutine scope, so it is cancelled together with
        // that view model.
        viewModel.viewModelScope.launch { ShowEditDialogLambda(viewModel) }
      }
      26 -> (target as TutorialDialog).dismiss()
      27 -> (target as AddCollectionDialog).dismiss()
      28 -> (target as FinishedBooksFragment).findTabContainer().popBackStack(true)
      else -> (target as EditBookRatingsDialog).dismiss()
    }
  }
}
