/*
 * Declares the goal list screen's MVP pair. The view toggles between the list and the empty state,
 * receives goals and shows a costume. The presenter adds nothing beyond MvpPresenter.
 */
package com.velrefen.draletra.ui.goals.goalList

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel

object GoalListContract {
    interface View : MvpView {
        fun showList()
        fun showEmptyState()
        fun showCostume(costume: StoreBlooCostumeModel)
        fun showGoals(goals: List<GoalModel>)
    }

    interface Presenter<V : View> : MvpPresenter<V>
}
