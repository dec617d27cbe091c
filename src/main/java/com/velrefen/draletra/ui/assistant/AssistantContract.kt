/*
 * Groups the assistant screen's MVP pair. View is a set of display callbacks, such as prompts,
 * suggestions, yearly wrap-up, progress and level-up. Presenter is a set of load and update
 * requests and is bound to a View subtype. AssistantContract holds no state of its own and only
 * nests the two interfaces.
 */
package com.velrefen.draletra.ui.assistant

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.models.SuggestionModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpCellData

class AssistantContract {

    interface View : MvpView {

        fun showEmptyMessage()
        fun showLoadingMessage()
        fun showErrorMessage()
        fun showEmptyState()
        fun showNewYearPrompt()
        fun showNewMonthPrompt()
        fun showDefaultPrompt()
        fun showAskNameDialog()
        fun showSuggestions(sugesstions: List<SuggestionModel>)
        fun showYearlyWrapUp(yearlyWrapUpCellData: YearlyWrapUpCellData)
        fun setTitle(title: String)
        fun showShareInfo(percentage: String?, numberBooks: String?)
        fun showSecondsNeeded(totalSecondsNeeded: String, time: Int)
        fun setProgress(exp: Int)
        fun showLevelUp(previousLevel: Long, newLevel: Int)
        fun setCount(count: Int)
    }

    /**
     * V must implement View, so a presenter typed with V can call every View callback above.
     */
    interface Presenter<V : View> : MvpPresenter<V> {
        fun loadGreeting(activity: FragmentActivity)
        fun loadWordOfTheDay()
        fun loadYearlyWrapUp()
        /**
         * This is the contract's only suspend member, so it must be called from a coroutine. Its
         * result may be null.
         */
        suspend fun loadCostume(): StoreBlooCostumeModel?
        fun updateSummary()
        fun updateReadingProgress()
        fun showSeasonalPrompt()
        fun loadSuggestions(context: Context)
    }
}
