/*
 * Pushes countdown state to the presenter's view; nothing happens while view is null.
 */
package com.velrefen.draletra.ui.assistant

import com.velrefen.draletra.formatDuration
import kotlin.jvm.internal.Ref

private suspend fun countdown(presenter: AssistantPresenter<*>, second: Double, next: Ref.DoubleRef, time: Long, count: Ref.IntRef) {
    presenter.view?.setProgress(second.toInt())
    // E.g. next 12.5 and time 10 give 2500, and count 0 is shown as 1.
    presenter.view?.showSecondsNeeded(((next.element - time) * 1000).toLong().formatDuration(), count.element + 1)
}
