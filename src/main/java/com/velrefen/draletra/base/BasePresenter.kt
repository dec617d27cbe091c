/*
 * Holds the attached MvpView from attachView until detachView, which clears the
 * CompositeDisposable and nulls the view, so getView returns null after detaching.
 */
package com.velrefen.draletra.base

import io.reactivex.disposables.CompositeDisposable

@Suppress("UNCHECKED_CAST")
open class BasePresenter<V : MvpView> : MvpPresenter<V> {

    @get:JvmName("currentView")
    var view: V? = null
        private set
    private val disposables = CompositeDisposable()

    fun getView(): V? = view

    override fun attachView(mvpView: V) {
        this.view = mvpView
    }

    open fun detachView() {
        disposables.clear()
        view = null
    }
}
