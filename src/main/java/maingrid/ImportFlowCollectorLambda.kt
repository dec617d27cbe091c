package maingrid

import com.velrefen.draletra.ui.main.grid.MainGridFragment

/**
 * Collects the Goodreads import state (mode 0) or the Kindle import state (any other mode)
 * of the fragment's import view model.
 */
suspend fun ImportFlowCollectorLambda(mode: Int, fragment: MainGridFragment): Unit = when(mode) {

    // Mode 0 only; any other value, negative included, selects Kindle. Collection suspends until
    // the flow ends or is cancelled.
    0 -> { fragment.importViewModel.goodReadsState.collect(GoodreadsStateCollector(fragment)) }

    else -> { fragment.importViewModel.kindleState.collect(KindleStateCollector(fragment)) }

}
