/*
 * Shows the shared counter's current value in the presenter's view, if one is attached.
 */
package com.velrefen.draletra.ui.assistant

import kotlin.jvm.internal.Ref

private suspend fun showCounter(presenter: AssistantPresenter<*>, count: Ref.IntRef) {
    presenter.view?.setCount(count.element)
}
