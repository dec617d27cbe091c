package listeners

import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItemView

/**
 * Written from its callers (ObbeRenRVAdapter's rows, EditStatsStateCollector): a tapped stat row
 * flips its added flag and the change goes to [onChange] with the stat's type.
 */
class StatEventDispatcher(private val onChange: (ObbeRenItem, Boolean) -> Unit) {
    fun onStatClicked(stat: ObbeRenItemView, position: Int) {
        when (stat) {
            is ObbeRenItemView.SingleStat -> { stat.added = !stat.added; onChange(stat.type, stat.added) }
            is ObbeRenItemView.BigStat -> { stat.added = !stat.added; onChange(stat.type, stat.added) }
            ObbeRenItemView.SingleStatHeader -> Unit
        }
    }
}
