/*
 * Turns one-argument callbacks from the discovery screen into actions on its fragment, and
 * caseIndex decides both the action and what the argument must be. Cases 0 and 2 take a list id
 * and open a list tab. Case 1 takes a list entry and opens the book dialog. Any other index takes
 * a save flag and finishes a card swipe.
 */
package app.discovery4

import androidx.core.os.bundleOf
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryListEntry
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListFragment
import com.velrefen.draletra.findTabContainer

class DiscoveryFragmentHandler(val fragment: DiscoveryFragment, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) { when (caseIndex) {
        0 -> {
            val listId = value as Long
            fragment.findTabContainer().showTab(
                DiscoveryListFragment().apply {
                    arguments = bundleOf("list_id" to listId)
                }
            )
        }
        1 -> { with(value as DiscoveryListEntry) { fragment.showBookDialog(book.catalogId, sponsored, false) } }
        2 -> with(fragment) {
            val listId = value as Long
            fragment.findTabContainer().showTab(
                DiscoveryListFragment().apply {
                    arguments = bundleOf("list_id" to listId)
                }
            )
        }
        else -> with(fragment) {
            val save = value as Boolean
            // The swipe is set to its end, and the stack is updated, before the next card is
            // requested.
            swipeProgress = 1f
            updateCardStack(1f, true)
            if (save) {
                val model = viewModel
                // The save or skip call is passed as a lambda together with the matching flag
                // instead of being called here.
                model.loadNextCard({ model.saveCurrentCard() }, true)
            } else {
                val model = viewModel
                model.loadNextCard({ model.skipCurrentCard() }, false)
            }
        }
    } }
}
