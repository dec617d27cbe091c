package app.calrenix.ui

import android.os.Bundle
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.calrenix.main.deleteCalrenix
import com.velrefen.draletra.ui.calrenix.main.CalrenixListItem
import com.velrefen.draletra.ui.calrenix.main.ReadathonsFragment
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment

// kind 0: opens a calrenix page, kind 1: launches the item action, otherwise: tells whether a position holds a calrenix item
class ReadathonsSwitchFunction(private val fragment: ReadathonsFragment, private val kind: Int) : (Any?) -> Any {
    /**
     * The cast for each kind throws ClassCastException when the caller passes the wrong type; only
     * kind 1 accepts null.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                openCalrenix(p1 as CalrenixModel)
                return Unit
            }
            1 -> {
                // Despite the class comment, kind 1 deletes the calrenix identified by this
                // possibly null Int.
                deleteCalrenix(p1 as Int?)
                return Unit
            }
            else -> {
                // A null argument fails this cast, so the position check needs a non-null Int.
                return isCalrenixItem(p1 as Int)
            }
        }
    }

    private fun openCalrenix(model: CalrenixModel) {
        val tabContainer = fragment.findTabContainer()
        val calrenixPageFragment = CalrenixPageFragment()
        val bundle = Bundle()
        // The page reads the model back from its arguments under this key, which lets it be
        // restored after recreation.
        bundle.putParcelable("CALRENIX_MODEL", model)
        calrenixPageFragment.setArguments(bundle)
        // Kind 1 refreshes without showing the progress bar, so leaving the page reloads the list
        // quietly.
        calrenixPageFragment.onDestroyAction = ReadathonsRefreshFunction(fragment, 1)
        TabContainerFragment.showTab(tabContainer, calrenixPageFragment)
    }

    private fun deleteCalrenix(data: Int?) {
        // Launched in viewModelScope, so the delete keeps running if the fragment's view is
        // destroyed and stops only when the view model is cleared.
        fragment.viewModel.deleteCalrenix(data)
    }

    private fun isCalrenixItem(position: Int): Boolean {
        // Headers and other list rows answer false, so only real calrenix rows qualify.
        val item = fragment.adapter.currentList.getOrNull(position)
        return item is CalrenixListItem.Item
    }
}
