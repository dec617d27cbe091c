/*
 * Forwards a level-up with the time and current count to the view.
 */
package com.velrefen.draletra.ui.assistant

import kotlin.jvm.internal.Ref

private suspend fun streakUpdate(presenter: AssistantPresenter<*>, time: Long, count: Ref.IntRef) {
    presenter.view?.showLevelUp(time, count.element)
}
