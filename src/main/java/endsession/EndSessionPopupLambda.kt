/*
 * Runs one step of the end-of-session flow as a two-argument suspend lambda. It reads the
 * EndSessionFlowModel from the helper, takes the first pending popup in priority order, shows it
 * on the MainActivity's fragment manager and returns a SessionFlowEndPopupType. Most branches
 * clear their model flag before showing, so a later run with the same model moves on to the next
 * candidate. The constructor booleans decide the daily-goal branch and whether the reward checks
 * run. With skipRewards set, the choice goes to showFenleTraDialog, which may suspend and resume
 * this lambda with the final type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package endsession

import android.os.Bundle
import androidx.core.os.bundleOf
import collections.CollectionsKt2
import com.velrefen.draletra.events.CheckUserStatsAndAchievements
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.models.readingSessions.SessionFlowEndPopupType
import com.velrefen.draletra.showDialogOnce as showDialog
import com.velrefen.draletra.ui.endSessionNewFlow.achievement.AchievementUnlockedDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenDialog
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.ReadingSessionDailyGoalDialog
import com.velrefen.draletra.ui.endSessionNewFlow.pickStreak.PickStreakDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionDialog
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewDialog
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import org.greenrobot.eventbus.EventBus

class EndSessionPopupLambda(
    val helper: EndSessionFlowHelper,
    val activity: MainActivity,
    val dailyGoalReached: Boolean,
    val goalCompleted: Boolean,
    val skipRewards: Boolean,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of this coroutine: it is set to 1 just before showFenleTraDialog is called, and
     * it stays 0 on every branch that returns directly.
     */
    var label: Int = 0

    /**
     * Builds a fresh instance with the same helper, activity and flags. The value argument is
     * ignored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return EndSessionPopupLambda(
            helper, activity, dailyGoalReached, goalCompleted, skipRewards,
            completion as Continuation<Any?>,
        )
    }

    /**
     * Each call starts a new instance with a Unit success result. If that returns
     * COROUTINE_SUSPENDED, the popup type arrives later through the given continuation.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope, continuation as Continuation<*>) as EndSessionPopupLambda).invokeSuspend(Result.success(Unit))
    }

    // Shows at most one end-of-session popup, checked in a fixed order.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On a first run this value is never returned as it stands: each branch either returns its
        // own constant or replaces it with showFenleTraDialog's result.
        var outcome: Any? = result.getOrNull()
        // Label 1 means showFenleTraDialog suspended, and its resumed value becomes the
        // returned popup type. Any other nonzero label is invalid.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A failure delivered by the suspended dialog call is rethrown before its value is
            // cast.
            result.throwOnFailure()
        } else {
            // A failed start result is rethrown before any popup logic runs.
            result.throwOnFailure()
            // The flags below are changed on this model object before each dialog opens.
            val model = helper.endSessionFlowModel
            if (model.showDalmeFenDialog) {
                // Setting showBookReviewDialog makes the book review the next candidate on a later
                // run with this model.
                model.showBookReviewDialog = true
                model.showDalmeFenDialog = false
                val dalmeFenDialog = DalmeFenDialog()
                val trunk = Bundle()
                // The dialog receives the model after the flag changes above, so the parcelled
                // copy already has showBookReviewDialog true and showDalmeFenDialog false.
                trunk.putParcelable("END_SESSION_FLOW_MODEL_ARG", model)
                dalmeFenDialog.setArguments(trunk)
                dalmeFenDialog.show(activity.getSupportFragmentManager(), "DailyGoalDialog")
                return SessionFlowEndPopupType.NONE
            }
            if (model.showBookReviewDialog) {
                model.showBookReviewDialog = false
                val bookReviewDialog = BookReviewDialog()
                val trunk2 = bundleOf()
                // The review key is put explicitly as null next to bookId.
                trunk2.putString("review", null)
                trunk2.putString("bookId", model.bookId)
                trunk2.putBoolean("isReadingSessionFlow", true)
                bookReviewDialog.setArguments(trunk2)
                bookReviewDialog.show(activity.getSupportFragmentManager(), "BookReviewDialog")
                return SessionFlowEndPopupType.NONE
            }
            if (model.showDalmeFenShareDialog) {
                model.showDalmeFenShareDialog = false
                val fragmentManager = activity.getSupportFragmentManager()
                val shareModel = helper.endSessionFlowModel
                fragmentManager.showDialog(ShareSessionDialogFragment.newInstance(shareModel.bookId, true, true))
                return SessionFlowEndPopupType.NONE
            }
            if (model.showSolnoRenDialog) {
                model.showSolnoRenDialog = false
                val fragmentManager = activity.getSupportFragmentManager()
                val shareModel = helper.endSessionFlowModel
                // This branch differs from the DalmeFen share only in the second newInstance
                // argument: false here, true there. Both pass true as the third argument.
                fragmentManager.showDialog(ShareSessionDialogFragment.newInstance(shareModel.bookId, false, true))
                return SessionFlowEndPopupType.NONE
            }
            // Both constructor flags must be true. No model flag is read or cleared, so repeated
            // runs with the same flags reach this dialog again.
            if (dailyGoalReached && goalCompleted) {
                activity.getSupportFragmentManager().showDialog(ReadingSessionDailyGoalDialog())
                return SessionFlowEndPopupType.NONE
            }
            // Only the first unlocked id is shown, and the model's list is then replaced by an
            // empty one. For example, ids [7, 9] give ACHIEVEMENT_ID "7" and leave the list empty.
            if (!model.unlockedAchievementsIds.isEmpty()) {
                val achievementModel = helper.endSessionFlowModel
                val num = CollectionsKt2.firstOrNull(achievementModel.unlockedAchievementsIds)
                // A null first element gives a null ACHIEVEMENT_ID rather than the text "null".
                val achievementId = if (num != null) num.toString() else null
                achievementModel.unlockedAchievementsIds = mutableListOf()
                val achievementUnlockedDialogFragment = AchievementUnlockedDialogFragment()
                val achievementArgs = bundleOf()
                achievementArgs.putString("ACHIEVEMENT_ID", achievementId)
                achievementArgs.putParcelable("END_SESSION_FLOW_MODEL_ARG", achievementModel)
                achievementUnlockedDialogFragment.setArguments(achievementArgs)
                achievementUnlockedDialogFragment.show(activity.getSupportFragmentManager(), "AchievementUnlockedDialogFragment")
                return SessionFlowEndPopupType.NONE
            }
            val currentModel = helper.endSessionFlowModel
            // This branch leaves showReflectionDialog as it is.
            if (currentModel.showReflectionDialog) {
                val fragmentManager = activity.getSupportFragmentManager()
                val readingReflectionDialog = ReadingReflectionDialog()
                val trunk3 = Bundle()
                trunk3.putParcelable("END_SESSION_FLOW_MODEL_ARG", currentModel)
                readingReflectionDialog.setArguments(trunk3)
                readingReflectionDialog.show(fragmentManager, "ReflectionDialog")
                return SessionFlowEndPopupType.NONE
            }
            // When rewards are not skipped, the outcome is decided here without suspending.
            // Otherwise it falls through to showFenleTraDialog.
            if (!skipRewards) {
                if (currentModel.showPickStreak) {
                    PickStreakDialogFragment().show(activity.getSupportFragmentManager(), "PickStreakDialog")
                    return SessionFlowEndPopupType.NONE
                }
                // The ids are copied, so dropping the first one leaves the model's list untouched.
                // An event is posted only if ids remain: [3, 5, 8] posts [5, 8], while [3] alone
                // falls through to the subscription check.
                val list = CollectionsKt2.toArrayList(currentModel.unlockedAchievementsIds)
                if (!list.isEmpty()) {
                    list.removeAt(0)
                }
                if (!list.isEmpty()) {
                    EventBus.getDefault().post(CheckUserStatsAndAchievements(list))
                    return SessionFlowEndPopupType.NONE
                }
                // With no ids left, subscribers end with NONE and everyone else with AD.
                if (helper.subscriptionManager.isSubscribed()) {
                    return SessionFlowEndPopupType.NONE
                }
                return SessionFlowEndPopupType.AD
            }
            // The label is updated before the call, so the frame is already marked if the call
            // suspends.
            label = 1
            // This lambda is passed as the continuation. A direct return is already the popup
            // type.
            outcome = EndSessionFlowHelper.showFenleTraDialog(helper, currentModel, activity, this)
            if (outcome == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // Both the direct and the resumed result must be a SessionFlowEndPopupType, or this cast
        // throws.
        return outcome as SessionFlowEndPopupType
    }
}
