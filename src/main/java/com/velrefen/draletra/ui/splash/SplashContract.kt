package com.velrefen.draletra.ui.splash

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView

/**
 * Contract between the splash screen and a presenter bound to its View.
 */
object SplashContract {
    interface Presenter<V : SplashContract.View> : MvpPresenter<V>

    interface View : MvpView {
        fun routeAfterSplash()
        fun showExitDialog()
        fun showUpdateDialog()
    }
}
