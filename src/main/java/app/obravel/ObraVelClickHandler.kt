/*
 * Dispatches each click on the type fixed at construction, so one class can back several
 * listeners, with one instance per action.
 */
package app.obravel

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.helpers.datePickers.DateRangePicker
import com.velrefen.draletra.parentTabContainer
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.ui.goals.goalList.GoalListFragment
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContainerFragment
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment

// Click handlers of ObraVelContainerFragment: type 0 opens the goal list, type 1 shows the
// report dialog, any other type opens the date range picker.
class ObraVelClickHandler(
    private val fragment: ObraVelContainerFragment,
    private val type: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (type) {
            0 -> {
                // The tab container is looked up at click time, and each click passes a new
                // GoalListFragment to TabContainerFragment.showTab.
                val tabContainer = fragment.parentTabContainer()
                TabContainerFragment.showTab(tabContainer, GoalListFragment())
            }
            1 -> {
                // The child fragment manager ties the dialog to this fragment rather than to the
                // activity.
                fragment.childFragmentManager.showDialog(ReportDialogFragment.newInstance())
            }
            else -> {
                // Constructing the picker is the whole action, and the chosen range comes back
                // through the fragment's onCalendarRangeSelected reference; requireContext throws
                // if the fragment is detached.
                DateRangePicker(
                    fragment.requireContext(),
                    fragment.requireContext().getString(R.string.select_dates),
                    fragment::onCalendarRangeSelected
                )
            }
        }
    }
}
