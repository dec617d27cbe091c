/*
 * Finishes the dialog's step in the end-session flow. The helper's handleEndSession runs on the IO
 * dispatcher and must finish first; only then is the dialog dismissed.
 */
package app.achievement.dialog

import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.achievement.AchievementUnlockedDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EndSessionLaunchCoroutine {
    suspend fun launchEndSession(
        dialog: AchievementUnlockedDialogFragment,
        endSessionFlowModel: EndSessionFlowModel
    ) {
        // The cast throws unless the dialog is attached to a MainActivity.
        val mActivity = dialog.activity as MainActivity
        // While the model still owes the streak step, the flow skips on to it (the reading streak).
        dialog.endSessionFlowHelper.handleEndSession(mActivity, endSessionFlowModel.shodFenleTraDialog)
    }

    suspend fun dismissAfterEndSession(dialog: AchievementUnlockedDialogFragment, endSessionFlowModel: EndSessionFlowModel) {
        // withContext suspends until launchEndSession returns, so the dismiss below never runs
        // before it.
        withContext(Dispatchers.IO) {
            launchEndSession(dialog, endSessionFlowModel)
        }
        // Runs back on the caller's dispatcher after the IO block ends.
        dialog.dismiss()
    }
}
