/*
 * Shows the reading time left before a deadline. A zero deadline hides it, and a passed one clears
 * and hides it. Otherwise a pages-per-day label and a days-left label appear.
 */
package com.velrefen.draletra.ui.bookDetails

import com.velrefen.draletra.toDaysLeftLabel
import com.velrefen.draletra.toPagesPerDayLabel
import java.util.Date
import kotlin.math.roundToLong

internal class ReadingTimeLeftUpdater(
    private val deadlineMillis: Long,
    private val presenter: BookDetailPresenter,
    private val pageCount: Long?,
) {

    suspend operator fun invoke() {
        if (deadlineMillis != 0L) {
            val now = Date().time
            val millis = deadlineMillis - now
            // Days are rounded and one is added. For example, 36 hours left gives round(1.5) = 2,
            // plus 1 is 3 days.
            val days = (millis.toDouble() / 86400000).roundToLong() + 1
            if (days <= 0) {
                // Nothing is shown once the deadline has passed
                presenter.getView()?.run {
                    showTimeLeft("")
                    hideReadingTime()
                }
                return
            } else {
                presenter.getView()?.run {
                    // This uses integer division of pages by days. A null pageCount yields an
                    // empty label.
                    showTimeLeft("${pageCount?.div(days)?.toPagesPerDayLabel() ?: ""}")
                }
            }
            presenter.getView()?.showReadingTime(deadlineMillis.toDaysLeftLabel())
        } else {
            presenter.getView()?.hideReadingTime()
        }
    }
}
