/*
 * Loads goals and the active store costume on the IO dispatcher and passes the results to the
 * attached view on the main dispatcher. getGoalList sorts and filters the goals, then shows either
 * the list or the empty state. updateGoal saves a goal, starts a reload and posts a refresh event.
 */
package com.velrefen.draletra.ui.goals.goalList

import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.events.RefreshGoalsFinished
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class GoalListPresenter<V : GoalListContract.View>(
        private val storeRepository: StoreRepository,
        private val goalRepository: GoalRepository,
        private val ioDispatcher: CoroutineDispatcher,
        private val mainDispatcher: CoroutineDispatcher)
    : BasePresenter<V>(), GoalListContract.Presenter<V> {

    fun updateGoal(goalModel: GoalModel) {
        // The save and the reload run in one coroutine, and this event is posted once the
        // goal is saved and the reload has been started.
        CoroutineScope(ioDispatcher).launch {
            goalRepository.persistGoal(goalModel)
            // getGoalList starts its own coroutine and returns at once, so its view updates may
            // arrive before or after the event below.
            getGoalList()
            withContext(mainDispatcher) {
                EventBus.getDefault().post(RefreshGoalsFinished())
            }
        }
    }

    fun getGoalList() {
        CoroutineScope(ioDispatcher).launch {
            var goals = goalRepository.getGoals()

            if (goals.size > 1) {
                // Sorts newest end date first, and the filters below keep this order.
                goals.sortByDescending { it.endDate }
            }

            // Only monthly and yearly goals that are no longer running and have progress
            goals = goals.filter { it.getGoalTypeEnum() == GoalType.MONTHLY || it.getGoalTypeEnum() == GoalType.YEARLY }.toMutableList()
            // Because && binds tighter than ||, any goal that is not failed, active and not
            // completed is dropped, and so is any goal with null progress.
            goals = goals.filterNot { !it.isFailed && it.isActive && !it.isCompleted || it.progress == null }.toMutableList()

            withContext(mainDispatcher) {
                if (goals.isNotEmpty()) {
                    // These view calls are skipped when no view is attached.
                    getView()?.showList()
                    getView()?.showGoals(goals)
                } else {
                    getView()?.showEmptyState()
                }
            }
        }
    }

    fun loadStoreCostume() {
        CoroutineScope(ioDispatcher).launch {
            // When there is no active costume, the view is left unchanged.
            storeRepository.getActiveCostume()?.also {
                withContext(mainDispatcher) {
                    getView()?.showCostume(it)
                }
            }

        }
    }
}
