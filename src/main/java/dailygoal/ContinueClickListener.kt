package dailygoal

import android.view.View
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.ReadingSessionDailyGoalDialog

/** Written from its caller: the daily goal dialog's continue button while the goal is not reached moves the flow on. */
class ContinueClickListener(private val dialog: ReadingSessionDailyGoalDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        ReadingSessionDailyGoalDialog.emitNextScreen(dialog)
    }
}
