package goallist

import com.velrefen.draletra.events.RefreshGoalsFinished
import com.velrefen.draletra.hostActivity
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.ui.goals.goalList.GoalListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import repository.GoalDeleteTask

class GoalListClickHandler(private val fragment: GoalListFragment, private val mode: Int) :
    Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        when (mode) {
            // mode 0 handles a view click, any other mode deletes the given goal
            0 -> fragment.hostActivity().closeScreen(true)
            else -> {
                // Any non-zero mode requires p1 to be a GoalModel, otherwise the cast throws
                // ClassCastException.
                val gm: GoalModel = p1 as GoalModel
                val presenter = fragment.presenterLazy.value
                val repository = presenter.goalRepository
                val deletion = repository.scope.launch(
                    block = GoalDeleteTask(gm, repository, null) as suspend CoroutineScope.() -> Unit
                )
                // Mode 0 of GoalListLoader reloads the goal list once the delete is done; the
                // refresh is posted after both.
                CoroutineScope(presenter.workContext).launch {
                    deletion.join()
                    GoalListLoader(presenter, 0)(this)
                    EventBus.getDefault().post(RefreshGoalsFinished())
                }
            }
        }
    }
}
