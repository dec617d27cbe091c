/*
 * Groups the report screen's MVP view and presenter contracts and a three-value progression enum
 * in one object.
 */
package com.velrefen.draletra.ui.assistant.report

import com.velrefen.draletra.base.MvpPresenter
import com.velrefen.draletra.base.MvpView

object ReportContract {

    enum class Progression {
        NONE, UP, DOWN
    }

    interface View : MvpView {

    }

    interface Presenter<V : View> : MvpPresenter<V> {

    }
}
