/*
 * Finishes a reading session once its save has settled. It waits for the view model's pending save
 * job. If the session is not yet stored but a split choice exists, it saves through splitSession,
 * and it stops if the session is still not stored. For a stored session it collects the
 * achievements unlocked since the session start, builds the end-of-session flow model and hands it
 * with the activity to the view model's end-session helper, then dismisses the dialog. Failures
 * other than cancellation go to Crashlytics, and the first-session flag is cleared on every exit.
 */
package app.readingsession.done

import app.priverix.CompletedAchievementsAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.events.PriveRixEvent
import com.velrefen.draletra.ui.mainActivity.MainActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class PriveRixFinisher(
    private val viewModel: ReadingPriveRixViewModel,
    private val allowSplit: Boolean,
    private val showFirstFlow: Boolean,
    private val showShareFlow: Boolean,
    private val shareFlag: Boolean,
    private val skipShare: Boolean,
    private val activity: MainActivity,
) {
    suspend fun finish() {
        try {
            // Waits for any save started earlier so that finishing reflects the stored state; a
            // null job means no save is pending.
            viewModel.saveJob?.join()
            // The session is not stored and no split choice is recorded, so there is nothing to
            // finish yet and only the first-session flag is cleared.
            if (!viewModel.finishing && viewModel.splitFlag == null) {
                viewModel.isFirstSession = false
            } else {
                if (!viewModel.finishing) {
                    // A missing split flag counts as no split; the join after it waits for
                    // whatever save job the view model then holds.
                    viewModel.splitSession(viewModel.splitFlag ?: false, allowSplit)
                    viewModel.saveJob?.join()
                    // If the save did not mark the session as stored, the flow ends here without
                    // any end-session steps.
                    if (!viewModel.finishing) {
                        viewModel.isFirstSession = false
                        return
                    }
                }

                // The save already ran the checks once (first session included): the session's ids
                // are those unlocked since it started.
                val achievements =
                    withContext(viewModel.fetchCompletedAchievements.coroutineDispatcher) {
                        CompletedAchievementsAction(showShareFlow, viewModel.fetchCompletedAchievements, shareFlag, showFirstFlow, false).invoke()
                        // A missing unlock date counts as 0 and so drops out; e.g. with timeRead
                        // 1000 and unlock dates 900, 1200 and 1100, the ids come out for 1100 then
                        // 1200, and null ids are skipped.
                        viewModel.fetchCompletedAchievements.achievementsRepository.loadAchievements()
                            .filter { (it.unlockedDate ?: 0L) >= viewModel.timeRead }.sortedBy { it.unlockedDate }.mapNotNull { it.id?.toInt() }
                    }
                // The model below reads isFirstSession before it is cleared further down, so the
                // flag must still hold its value at this point.
                val preferences = viewModel.fetchUserPreferences.fetchPreferences()
                // A finished book gets the book-finished step (which arms the review); the share
                // steps need the detailed-flow preference.
                val endSessionFlowModel =
                    EndSessionFlowModel(
                        showDalmeFenDialog = shareFlag,
                        showBookReviewDialog = false,
                        showDalmeFenShareDialog = shareFlag && preferences.showDetailedFlowSolnoRenDialog,
                        showSolnoRenDialog = !shareFlag && preferences.showDetailedFlowSolnoRenDialog,
                        showReflectionDialog = !skipShare,
                        shodFenleTraDialog = true,
                        bookId = viewModel.bookModel.localId!!,
                        pageNr = viewModel.bookModel.currentPageNumber(),
                        bookCover = viewModel.bookModel.coverUrl,
                        coverBytes = viewModel.bookModel.imageBytes,
                        didUserPlaySounds = false,
                        isFirstReadingSession = viewModel.isFirstSession,
                        unlockedAchievementsIds = achievements.toMutableList(),
                    )
                // The helper must hold the new model before handleEndSession runs, which goes
                // straight to the end destination.
                viewModel.endSessionFlowHelper.also { endSessionFlowHelper ->
                    endSessionFlowHelper.endSessionFlowModel = endSessionFlowModel
                    endSessionFlowHelper.handleEndSession(activity, skipToEndDestination = true)
                }
                viewModel.dialogEventState.value = PriveRixEvent.DismissDialog
                viewModel.hasAchievements = true
                viewModel.isFirstSession = false
            }
        } catch (e: Throwable) {
            // Coroutine cancellation is rethrown so a cancel still stops the caller. Anything
            // else, including a null book localId from the !! above, is recorded and swallowed.
            if (e is CancellationException) throw e
            FirebaseCrashlytics.getInstance().apply {
                log("reading session done - book id is null")
                recordException(e)
            }
        } finally {
            // Runs on every exit, including the early return and the caught failure.
            viewModel.isFirstSession = false
        }
    }
}
