package com.velrefen.draletra.base

import io.reactivex.disposables.CompositeDisposable

@Suppress("UNCHECKED_CAST")
open class BasePresenter<V : MvpView> : MvpPresenter<V> {

    private var view: MvpView? = null
    private val disposables = CompositeDisposable()

    /**
     * V is erased, so the cast is unchecked; this returns null only when no view is attached.
     */
    fun getView(): V? = view as? V

    override fun attachView(mvpView: V) {
        this.view = mvpView
    }

    open fun detachView() {
        // clear() rather than dispose(), so the presenter can take new subscriptions after
        // reattaching.
        disposables.clear()
        view = null
    }
}
