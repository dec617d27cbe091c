/*
 * Defines the MVP contract for the session list screen. View collects every UI operation a
 * presenter can drive, from replacing or updating session rows to dialogs, prompts and error
 * display. It also holds getNames, the one member that hands a value back to the presenter.
 * Presenter adds no methods and only ties MvpPresenter to a View subtype.
 */
package com.velrefen.draletra.ui.session

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData

object SessionListContract {

    interface View : MvpView {
        fun showEmptyState()
        fun showSessions(list: List<ReadingSessionModel>)
        fun showSession(position: Int, session: ReadingSessionModel)
        fun showSessionDetails(pages: Int, time: String, avgMinsPerPage: String, avgPagesPerHour: String, isAudioBook: Boolean)
        fun clearSessions()
        fun showBookDetails(book: BookModel)
        fun showCostumeReward(costumeModel: StoreBlooCostumeModel?)
        fun dismissDialog()
        fun showProPrompt()
        fun showStoreCostume(costumeModel: StoreBlooCostumeModel?)
        fun hideLoading2()
        fun showError()
        fun showSessionActions(session: ReadingSessionModel)
        fun showSessionEdit(session: ReadingSessionModel)
        fun getNames(): CollectionData.Names
    }

    interface Presenter<V : View> : MvpPresenter<V>
}
