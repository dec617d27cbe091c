package com.velrefen.draletra.ui.assistant

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpCellData

/**
 * Groups the assistant screen's View and Presenter. Presenter is typed to a View subtype so it can
 * call only these screen methods.
 */
class AssistantContract {

    interface View : MvpView {

        fun clearInput()
        fun showLoading()
        fun showRetry()
        fun showEmptyState()
        fun scrollToBottom()
        fun showMessages(messages: ArrayList<AssistantMessage>)
        fun showWrapUpCell(data: YearlyWrapUpCellData)
        fun showTitle(title: String)
        fun showBookDetails(title: String, author: String)
        fun showMessageAt(position: Int, messages: String)
        fun setSelectedPosition(position: Int)
        fun showDuration(position: Int,  duration: Long)
        fun showCount(position: Int)
    }

    interface Presenter<V : View> : MvpPresenter<V>
}
