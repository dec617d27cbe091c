/*
 * Packs many small callbacks into one function object, with the id fixed at construction choosing
 * the branch. Each branch casts receiver to the type it expects. It then either performs a side
 * effect and returns Unit, or builds and returns an object such as an adapter, a view model, a
 * goal value or a Glide request manager. A receiver of the wrong type for the chosen branch makes
 * the cast throw ClassCastException, and ids with no branch return null.
 */
package onboarding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.work.Operation
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.velrefen.draletra.openAppSettings
import com.velrefen.draletra.book_catalog.data.WorkManagerCatalogSubmissionScheduler
import com.velrefen.draletra.bookshelf.presentation.ShelfReadingPopup
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtsRVAdapter
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.dialog.RateDialog
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.editBook.EditBookViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenDialog
import com.velrefen.draletra.ui.goals.obraVel.GoalsPeriodFragment
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog
import com.velrefen.draletra.ui.infographic.InfographicListFragment
import com.velrefen.draletra.ui.infographic.InfographicsRVAdapter
import com.velrefen.draletra.ui.onboarding.OnboardingNotificationsPermission
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAlarmFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingBooksGoalFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingTimeFragment
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.session.SessionListAdapter
import com.velrefen.draletra.ui.session.SessionListFragment
import app.draletra.tasks.dismissRateDialog
import app.sessions.SessionListCallback
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import onboarding2.AlarmPermissionMode
import thoughts.ui.ThoughtListItemHandler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// Runs one of several small actions, selected by id, on the given receiver.
class DispatchingLambda(@JvmField val receiver: Any?, @JvmField val id: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (id) {
        0 -> {
            val activity = (receiver as OnboardingNotificationsPermission).requireActivity()
            activity.openAppSettings()
            Unit
        }
        // noBookId is true when the fragment has no arguments or no BOOK_ID string. It is passed
        // to the adapter together with a SessionListCallback built from the fragment and the value
        // 1.
        1 -> {
            val fragment = receiver as SessionListFragment
            val noBookId = fragment.arguments?.getString("BOOK_ID") == null
            val context = fragment.requireContext()
            SessionListAdapter(noBookId, context, SessionListCallback(fragment, 1))
        }
        // Hands back the receiver itself, including when it is null.
        2 -> receiver
        // Cancels every WorkManager job tagged catalog-submissions and blocks the calling thread
        // for up to 10 seconds while the cancel operation completes. If it takes longer,
        // Future.get throws TimeoutException.
        3 -> WorkManager.getInstance((receiver as WorkManagerCatalogSubmissionScheduler).context)
            .cancelAllWorkByTag("catalog-submissions").result.get(10L, TimeUnit.SECONDS) as Operation.State.SUCCESS
        5 -> {
            (receiver as GoalsPeriodFragment).presenter.refreshGoals()
            Unit
        }
        6 -> {
            // The popup's coroutine scope is cancelled before its list loses the adapter.
            val popup = receiver as ShelfReadingPopup
            popup.scope.cancel(null)
            popup.binding.recyclerView.adapter = null
            Unit
        }
        7 -> {
            (receiver as MultipleRemindersFragment).viewModel.loadReminders()
            Unit
        }
        8 -> {
            // A set callback runs before the dismissal; with a null callback the dialog is only
            // dismissed.
            val dialog = receiver as ReminderDialog
            dialog.callback?.invoke()
            dialog.dismiss()
            Unit
        }
        9 -> {
            // dismissRateDialog runs inside a coroutine launched on the dialog's lifecycle scope,
            // so this branch returns Unit without waiting for it to finish.
            val dialog = receiver as RateDialog
            dialog.lifecycleScope.launch { dialog.dismissRateDialog() }
            Unit
        }
        11 -> ThoughtsRVAdapter(ThoughtListItemHandler(receiver as ThoughtListFragment, 0))
        12 -> (receiver as EditBookDialogFragment).viewModel
        13 -> {
            (receiver as EditBookViewModel).saveBook()
            Unit
        }
        // Each tapped book opens an InfographicsDialogFragment built from its localId and
        // ratingFloat. The receiver cast happens inside the click lambda on every click, not when
        // the adapter is created.
        16 -> InfographicsRVAdapter { book ->
            (receiver as InfographicListFragment).childFragmentManager
                .showDialogOnce(InfographicsDialogFragment.newInstance(book.localId, book.ratingFloat))
        }
        17 -> Glide.with((receiver as FetchPdfSummaryDataUseCase).context)
        18 -> {
            val binding = (receiver as CalrenixPageFragment).binding
            binding.switchButton.isChecked = false
            Unit
        }
        // Yields null when the dialog has no arguments or nothing is stored under that key.
        22 -> (receiver as DalmeFenDialog).arguments
            ?.getParcelable<EndSessionFlowModel>("END_SESSION_FLOW_MODEL_ARG")
        26 -> {
            val fragment = receiver as OnboardingAlarmFragment
            // The stage is set before the launch attempt, so it is already EXACT_EXPLANATION
            // whether the settings screen opens or the request ends below.
            fragment.permissionStage = AlarmPermissionMode.EXACT_EXPLANATION
            try {
                // The intent targets the exact-alarm permission screen for this app's own package.
                // If no activity handles it, or the launch is refused with a SecurityException,
                // the permission request is finished at once instead.
                val uri = Uri.parse("package:" + fragment.requireContext().packageName)
                fragment.alarmSettingsLauncher.launch(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri), null)
            } catch (e: ActivityNotFoundException) {
                fragment.finishPermissionRequest()
            } catch (e: SecurityException) {
                fragment.finishPermissionRequest()
            }
            Unit
        }
        // Branches 27 and 28 read the current goal value held by the matching onboarding fragment.
        27 -> (receiver as OnboardingBooksGoalFragment).booksGoal
        28 -> (receiver as OnboardingReadingTimeFragment).readingMinutesGoal
        else -> null
    }
}
