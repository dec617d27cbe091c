package app.dispatch6

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.util.Pair
import com.google.mlkit.vision.text.Text
import androidx.lifecycle.viewModelScope
import app.draletra.tasks2.TaskSuspendLambda
import app.coroutines.AppTaskLambda
import app.readingsession.done.PriveRixFinisher
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryListEntry
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookDialogFragment
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListFragment
import com.velrefen.draletra.databinding.FragmentGridMainBinding
import com.velrefen.draletra.databinding.ReadingPriveRixFragmentBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.openAppSettings
import com.velrefen.draletra.helpers.datePickers.DateRangePicker
import com.velrefen.draletra.helpers.photopicker.CoverPhotoPicker
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.achievements.AchiListFragment
import com.velrefen.draletra.ui.achievements.AchievementLockedDialogFragment
import com.velrefen.draletra.ui.achievements.completedAchievement.CompletedAchievementDialogFragment
import com.velrefen.draletra.ui.torveRen.presentation.adapter.TorveRenBookRecommendationsRVAdapter
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsFragment
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraDialog
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixDialog
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel
import com.velrefen.draletra.ui.reading.viewmodel.ShowAddQuoteLambda
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionsCalendarDayDetailsDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsDayDetailsUserEvent
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared callback implementation: [kind] selects which body runs, [target] is the object it works on.
 */
class LambdaDispatcher(
    val kind: Int,
    val target: Any?,
    @Suppress("UNUSED_PARAMETER") ignored: Any?
) : Function1<Any?, Any?> {

    /**
     * Secondary constructor that takes the target first and the kind second, and passes null as
     * the third argument.
     */
    constructor(target: Any?, kind: Int) : this(kind, target, null)

    /**
     * Casts target and arg to the types that the kind expects, so a mismatched pair throws
     * ClassCastException. Handled kinds return Unit, except 8, which throws. Any kind not listed
     * returns null without touching target or arg.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            1 -> {
                val target = target as FenleTraDialog
                // The continue button appears whether or not the gift is claimed; true only adds
                // the claim before it.
                arg as Boolean
                if (arg) {
                    target.viewModel.claimGiftState()
                }

                target.showContinueButton()
                return Unit
            }
            6 -> {
                val target = target as DiscoveryBookDialogFragment
                // arg is a millisecond timestamp from a date picker. The dialog ignores it while
                // the state is busy or has a pending value.
                arg as Long
                val state = target.viewModel.uiState.value
                if (!state.busy && state.pending == null) {
                    // The year, month and day are read in UTC so the picked calendar day does not
                    // move with the local offset. For example, 10 March 00:00 UTC read in UTC-5
                    // would give 9 March, but read in UTC it stays 10 March.
                    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                        timeInMillis = arg
                    }
                    // Rebuilds that day at 12:00:00 local time. clear() zeroes the milliseconds
                    // and every other field first, so the result depends only on the picked day.
                    val local = Calendar.getInstance().apply {
                        clear()
                        set(
                            utc.get(Calendar.YEAR),
                            utc.get(Calendar.MONTH),
                            utc.get(Calendar.DAY_OF_MONTH),
                            12, 0, 0
                        )
                    }

                    val viewModel = target.viewModel
                    val timeInMillis = local.timeInMillis
                    // The same local-noon value goes to the savedStateHandle under "date" and into
                    // the draft below.
                    viewModel.savedStateHandle["date"] = timeInMillis
                    val uiStateFlow = viewModel.state
                    // retry until the new draft date is stored without a concurrent change in between
                    while (true) {
                        val current = uiStateFlow.value
                        // Only draft.date changes; every other field is carried over from the
                        // snapshot just read.
                        val updated = current.copy(
                            draft = current.draft.copy(date = timeInMillis)
                        )
                        if (uiStateFlow.compareAndSet(current, updated)) break
                    }
                }
                return Unit
            }
            7 -> {
                val target = target as DateRangePicker
                // Either end of the range may be null while picking; nothing happens unless both
                // ends are set.
                arg as Pair<Long?, Long?>
                val startDate = arg.first
                val endDate = arg.second
                if (startDate != null && endDate != null) {
                    val zone = TimeZone.getDefault()
                    // Subtracting the local offset at that instant turns the picker's UTC-midnight
                    // value into local midnight. For example, in UTC+2, 1 June 00:00 UTC minus 2 h
                    // gives 31 May 22:00 UTC, which is 1 June 00:00 local.
                    val startDate = startDate.minus(zone.getOffset(startDate))
                    val endDate = endDate.minus(zone.getOffset(endDate))
                    // The comparison is strict, so a range whose start and end fall on the same
                    // day gets the min_range toast instead.
                    if (endDate > startDate) {
                        // The end day's local midnight becomes 23:59 on that day. Seconds and
                        // milliseconds stay at zero from the midnight value, so the range covers
                        // the whole end day up to 23:59:00.000.
                        val calendarEndDate = Calendar.getInstance().apply {
                            timeInMillis = endDate
                            set(Calendar.HOUR_OF_DAY, 23)
                            set(Calendar.MINUTE, 59)
                        }

                        target.onDateRangeSelected(startDate, calendarEndDate.timeInMillis)
                    } else {
                        Toast.makeText(target.context, R.string.min_range, Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            8 -> {
                target as TorveRenBookRecommendationsRVAdapter
                arg as View
                // the handler this click would reach is always null, so it always fails
                throw NullPointerException()
            }
            9 -> {
                val target = target as ProgressScreenViewModel
                arg as CollectionModel
                // Runs on the view model's own dispatcher inside viewModelScope. The selection
                // changes before the refresh, so the stats are recomputed for the new collection.
                target.viewModelScope.launch(target.dispatcher) {
                    target.changeSelectedCollection(arg)
                    target.refreshStats(true)
                }
                return Unit
            }
            10 -> {
                val target = target as ReadingSessionDialogViewModel
                arg as Text
                // The recognised text and the view model go to ShowAddQuoteLambda. That work is
                // cancelled along with viewModelScope.
                target.viewModelScope.launch { ShowAddQuoteLambda(arg, target).invoke() }
                return Unit
            }
            12 -> {
                val target = target as ReadingSessionsCalendarDayDetailsDialog
                arg as ReadingSessionsDayDetailsUserEvent
                // ShareBook opens the infographic for the book's localId. ShareSession opens the
                // share dialog with the session's book localId, which is null when the session has
                // no bookModel.
                when (arg) {
                    is ReadingSessionsDayDetailsUserEvent.ShareBook -> {
                        val book = arg.book

                        target.childFragmentManager.showDialogFragment(
                            InfographicsDialogFragment.newInstance(book.localId, null)
                        )
                    }
                    is ReadingSessionsDayDetailsUserEvent.ShareSession -> {
                        val readingSession = arg.readingSession

                        target.childFragmentManager.showDialogFragment(
                            ShareSessionDialogFragment.newInstance(readingSession.bookModel?.localId, false, false)
                        )
                    }
                }

                return Unit
            }
            14 -> {
                val target = target as AchiListFragment
                // A null model does nothing. isUnlocked() returning false or null both lead to the
                // locked dialog; only true opens the completed one.
                arg as AchiModel?
                arg?.let {
                    if (it.isUnlocked() != true) {
                        target.childFragmentManager.showDialogFragment(
                            AchievementLockedDialogFragment().apply {
                                arguments = Bundle().apply {
                                    // The locked dialog receives the model directly under
                                    // "ARG_ACHI_MODEL", while the completed dialog is built
                                    // through newInstance.
                                    putParcelable("ARG_ACHI_MODEL", it)
                                }
                            }
                        )
                    } else {
                        target.childFragmentManager.showDialogFragment(
                            CompletedAchievementDialogFragment.newInstance(it)
                        )
                    }
                }

                return Unit
            }
            16 -> {
                val target = target as DiscoveryListFragment
                arg as DiscoveryListEntry
                // Showing after the state is saved would make the fragment transaction throw, so
                // the click is dropped then. The tag check stops a second tap from stacking
                // another copy. showNow commits at once, so the next tap already finds
                // "discovery_book".
                if (!target.childFragmentManager.isStateSaved &&
                    target.childFragmentManager.findFragmentByTag("discovery_book") == null
                ) {
                    DiscoveryBookDialogFragment
                        .newInstance(
                            bookId = arg.book.catalogId,
                            sponsored = arg.sponsored,
                            hasMainReview = false,
                        )
                        .showNow(target.childFragmentManager, "discovery_book")
                }
                return Unit
            }
            17 -> {
                val target = target as AddBookCharacterDialogFragment
                // Kind 17 ignores arg and only dismisses the dialog.
                target.dismiss()
                return Unit
            }
            18 -> {
                val target = target as ReadingPriveRixDialog
                arg as View
                val viewModel = target.viewModel
                val checkBox = target.binding.checkBox
                // The checkbox is read at click time, so the theme choice is the one showing when
                // the button is pressed.
                val hasPurpleTheme = checkBox.isChecked
                // Throws ClassCastException if the dialog is hosted by any activity other than
                // MainActivity.
                val mainActivity = target.requireActivity() as MainActivity

                val featureEnabled = target.getSplitFlag()

                // only start saving once, while a session exists and nothing has been saved yet
                if (viewModel.uiStateFlow.value != null && !viewModel.isSaving && !viewModel.isSaved) {
                    // The flag is set synchronously, before the coroutine starts, so a second
                    // click arriving before finish() runs is rejected by the check above.
                    viewModel.isSaving = true
                    // The arguments must be non-null or this throws. A missing key reads as false,
                    // because Bundle.getBoolean defaults to false.
                    val playedSounds = viewModel.arguments!!.getBoolean("DID_USER_PLAY_SOUNDS")
                    val firstSession = viewModel.arguments!!.getBoolean("FIRST_SESSION")
                    val dalmeFen = viewModel.arguments!!.getBoolean("IS_BOOK_FINISHED")
                    viewModel.viewModelScope.launch {
                        PriveRixFinisher(
                            viewModel,
                            featureEnabled,
                            playedSounds,
                            firstSession,
                            dalmeFen,
                            hasPurpleTheme,
                            mainActivity
                        ).finish()
                    }
                }
                return Unit
            }
            21 -> {
                val target = target as FragmentGridMainBinding
                // Routes the event through the button's own click listener by simulating a click.
                target.button.performClick()
                return Unit
            }
            23 -> {
                val target = target as BookCharacterDetailsDialogFragment
                target.dismiss()
                return Unit
            }
            24 -> {
                val target = target as BookCharacterDetailsFragment
                // Leaves this screen by popping the back stack of the container that
                // findTabContainer locates.
                target.findTabContainer().popBackStack(true)

                return Unit
            }
            27 -> {
                val target = target as CoverPhotoPicker
                arg as Boolean
                // The condition reduces to arg being true; the branch is the granted path.
                if ((if (arg) target else null) != null) {
                    // context is null once the fragment is detached, and then no task is started.
                    target.fragment.context?.let {
                        val scope = target.lifecycleScope
                        val task = TaskSuspendLambda(target, it, null, 15)
                        // The task runs in the picker's lifecycleScope, wrapped in AppTaskLambda
                        // with that same scope.
                        scope.launch { AppTaskLambda(scope, task as suspend CoroutineScope.() -> Unit).invoke(this) }
                    }
                } else {
                    // On the refused path, a permission alert is built that names the camera
                    // permission. Its positive action opens the app's system settings.
                    val cameraPermission =
                        target.fragment.requireContext().getString(R.string.camera_permission)
                    val context = target.fragment.requireContext()
                    DraletraAlertDialog.Builder(
                        context = context,
                        alertType = DraletraAlertDialog.AlertType.PERMISSION,
                        title = context.getString(R.string.allow_permission),
                        body = context.getString(
                            R.string.permission_needed,
                            cameraPermission
                        ),
                        positiveListener = { target.fragment.requireActivity().openAppSettings() }
                    ).build()
                }
                // Both branches end here, and every path through kind 27 returns Unit.
                return Unit
            }
            else -> return null
        }
    }
}
