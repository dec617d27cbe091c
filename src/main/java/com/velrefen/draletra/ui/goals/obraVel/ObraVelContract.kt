/*
 * Declares an MVP contract for the goals screen. View lists the display callbacks: goal lists per
 * period, empty and error states, per-goal change notices and statistics. Presenter is bound to a
 * View subtype through its type parameter and offers loading, refreshing, click handling and two
 * suspending queries.
 */
package com.velrefen.draletra.ui.goals.obraVel

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models.FenleTraAchievementModel

object ObraVelContract {

    interface View : MvpView {
        /**
         * Receives the achievements to list together with the period index they belong to.
         */
        fun showGoals(periodIndex: Int, list: List<FenleTraAchievementModel>)
        fun showEmptyState()
        fun hideProgress()
        fun showGoalAdded(goal: GoalModel)
        fun showGoalUpdated(goal: GoalModel)
        fun showGoalDeleted(goal: GoalModel)
        fun showError()
        /**
         * Receives statistics as a map from Int keys to Int counts.
         */
        fun showStatistics(map: Map<Int, Int>)
        /**
         * The goal may be null.
         */
        fun showGoalCompleted(goal: GoalModel?)
        fun showGoalReset(goal: GoalModel)
        fun showGoalArchived(goal: GoalModel)
        fun showGoalRenewed(goal: GoalModel)
        fun showGoalEdit(goal: GoalModel)
    }

    interface Presenter<V : View> : MvpPresenter<V> {
        fun onFabClicked()
        fun onGoalClicked(goal: GoalModel)
        /**
         * periodIndex may be null; the start and end values bound the range to load, and the flag
         * controls whether progress bars are shown.
         */
        fun loadGoals(periodIndex: Int?, shouldShowProgressBars: Boolean, start: Long, end: Long)
        fun refreshGoals()
        fun onDestroy()
        fun refreshReminders()
        /**
         * Suspends while building the finished-goals text for one goal type.
         */
        suspend fun getFinishedGoalsText(category: GoalType): String
        /**
         * Suspends during deletion and may return null instead of a book list.
         */
        suspend fun deleteGoal(goalModel: GoalModel): List<BookModel>?
    }
}
