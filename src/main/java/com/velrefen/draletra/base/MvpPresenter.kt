/*
 * Presenter contract whose only required step is binding a view of type V.
 */
package com.velrefen.draletra.base

interface MvpPresenter<V : MvpView> {

    fun attachView(view: V)

}
