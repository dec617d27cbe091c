/*
 * Runs one collection loop for a bookshelf fragment, picked by an index, and suspends until that
 * flow ends or the calling coroutine is cancelled. Indexes 0 to 4 each feed a single view model or
 * import flow into its own collector. Any other index combines the pending-share flow with the
 * fragment's resumed state and drops null results before collecting.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects one of the bookshelf view model or import flows, chosen by [caseIndex],
 * into the matching fragment collector.
 */
class BookshelfResumedBlock(
    private val fragment: BookshelfFragment,
    private val caseIndex: Int,
) {

    public suspend fun run() {
        // Any value outside 0 to 4 reaches the combining branch, negative ones included. Cases 0
        // and 1 share one collector class, told apart by the number passed in, and so do cases 2
        // and the combining branch.
        when (caseIndex) {
            0 -> fragment.bookshelfViewModel.uiStateFlow.collect(
                BookshelfFlowCollector(fragment, 0)
            )
            1 -> fragment.bookshelfViewModel.effects.collect(
                BookshelfFlowCollector(fragment, 1)
            )
            2 -> fragment.libraryViewVmLazy.value.viewEvents.collect(
                DialNodeCallback(fragment, 0)
            )
            3 -> fragment.importVmLazy.value.importEventsFlow.collect(
                ImportEventsCollector(fragment)
            )
            4 -> fragment.importVmLazy.value.exportEventsFlow.collect(
                KindleStateCollector(fragment)
            )
            else -> combine(
                fragment.bookshelfViewModel.pendingShareFlow,
                fragment.resumedState,
                BookshelfSnapshotCombiner(3, null, 1)
            ).filterNotNull().collect(DialNodeCallback(fragment, 1))
        }
    }
}
