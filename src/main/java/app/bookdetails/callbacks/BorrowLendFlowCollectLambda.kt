/*
 * Collects one of the dialog view model's two flows and hands each emitted value to a collector
 * bound to the same dialog.
 */
package app.bookdetails.callbacks

import com.velrefen.draletra.ui.bookDetails.BorrowLendDialog
import com.velrefen.draletra.ui.bookDetails.BorrowLendEventCollector
import com.velrefen.draletra.ui.bookDetails.BorrowLendStateCollector

class BorrowLendFlowCollectLambda(private val dialog: BorrowLendDialog, private val variant: Int) {
    suspend fun invoke() {
        // Variant 0 picks state, and every other value falls through to events.
        if (variant == 0) (dialog.viewModel.state.flow.collect(BorrowLendStateCollector(dialog)))
        else (dialog.viewModel.events.flow.collect(BorrowLendEventCollector(dialog)))
    }
}
