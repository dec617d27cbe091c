/*
 * Binds BasePresenter to the report contract's view type, adding no members of its own.
 */
package com.velrefen.draletra.ui.assistant.report

import com.velrefen.draletra.base.BasePresenter

class ReportPresenter<V : ReportContract.View>: BasePresenter<V>(), ReportContract.Presenter<V> {

}
