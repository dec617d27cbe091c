/*
 * Turns a picked custom date range into a period-selector event for the progress screen. It first
 * resets the holder's backgrounds, then sends the adapter's listener a Custom selected time built
 * from the two millisecond values.
 */
package app.billing2

import android.content.Context
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime

/**
 * The progress screen's custom period callback: takes holder, Context and adapter, and two Long
 * values. Mismatched arguments throw ClassCastException.
 */
class PurchaseOrPeriodCallback(
    private val kind: Int,
    private val arg1: Any,
    private val arg2: Any?,
    private val arg3: Any,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The when has only an else branch, so the same path runs for every kind.
        return when (kind) {
            else -> {
                val holder = arg1 as ProgressScreenRVAdapter.PeriodSelectorViewHolder
                // The cast accepts a null Context, but the !! on the next line throws
                // NullPointerException for it.
                val context = arg2 as Context?
                val adapter = arg3 as ProgressScreenRVAdapter
                holder.resetBackgrounds(context!!)
                adapter.listener(
                    ProgressScreenEvents.PeriodSelectorChanged(
                        ProgressScreenStatsSelectedTime.Custom(
                            millisToLocalDate(p1 as Long),
                            millisToLocalDate(p2 as Long),
                        )
                    )
                )
                Unit
            }
        }
    }
}
