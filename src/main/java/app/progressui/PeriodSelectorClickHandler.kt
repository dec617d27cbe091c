/*
 * Handles a tap on one of the two year options in the progress screen's period picker. It is a
 * function object taking Any?, cast to View, so any other argument throws ClassCastException.
 * Index 0 picks the selector's current year and any other index its previous year. Either way the
 * option backgrounds reset, the options list hides, and a year-change event goes to the adapter's
 * listener.
 */
package app.progressui

import android.content.Context
import android.view.View
import com.velrefen.draletra.databinding.ReadingStatsDatesContainerBinding
import com.velrefen.draletra.hideView
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime

class PeriodSelectorClickHandler(
    private val holder: ProgressScreenRVAdapter.PeriodSelectorViewHolder,
    private val context: Context,
    private val binding: ReadingStatsDatesContainerBinding,
    private val adapter: ProgressScreenRVAdapter,
    private val selector: ProgressScreenItemView.PeriodSelector,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as View
        // Any index except 0, including negatives, takes the previous-year branch.
        when (index) {
            0 -> {
                holder.resetBackgrounds(context)
                binding.periodOptions.hideView()
                adapter.listener(ProgressScreenEvents.PeriodSelectorChanged(ProgressScreenStatsSelectedTime.Year(selector.currentYear.toInt())))

            }

            else -> {
                holder.resetBackgrounds(context)
                binding.periodOptions.hideView()
                adapter.listener(ProgressScreenEvents.PeriodSelectorChanged(ProgressScreenStatsSelectedTime.Year(selector.previousYear.toInt())))
            }
        }
    }
}
