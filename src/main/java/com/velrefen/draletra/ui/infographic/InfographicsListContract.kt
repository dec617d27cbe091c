/*
 * Declares what the infographic list presenter may ask its screen to do: show a costume icon, show
 * books, and show or hide the empty state; the presenter adds nothing to MvpPresenter.
 */
package com.velrefen.draletra.ui.infographic

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel

object InfographicsListContract {

    interface View : MvpView {
        fun showCostumeIcon(costumeModel: StoreBlooCostumeModel)

        fun showEmptyState()

        fun showBooks(books: List<BookModel>)

        fun hideEmptyState()
    }

    interface Presenter<V : View> : MvpPresenter<V>
}
