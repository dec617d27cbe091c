/*
 * Defines marker MVP contracts for book search, with the presenter typed to its view.
 */
package com.velrefen.draletra.ui.searchBook

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView

object SearchBookContract {
    interface View : MvpView

    interface Presenter<V : View> : MvpPresenter<V>
}
