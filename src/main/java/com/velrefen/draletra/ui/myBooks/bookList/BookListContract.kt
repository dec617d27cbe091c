/*
 * Declares the MVP view and presenter interfaces for the book list; neither adds members of its
 * own.
 */
package com.velrefen.draletra.ui.myBooks.bookList

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView

object BookListContract {
    interface View : MvpView {}
    interface Presenter<V : BookListContract.View> : MvpPresenter<V> {}
}
