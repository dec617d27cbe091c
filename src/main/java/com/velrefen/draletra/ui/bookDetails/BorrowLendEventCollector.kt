/*
 * Reacts to one-off events from the borrow/lend view model on behalf of its dialog. The when ends
 * in ::class, which makes it an expression that must cover every event type.
 */
package com.velrefen.draletra.ui.bookDetails

import androidx.core.os.bundleOf
import com.twodoor.draletra.R
import kotlinx.coroutines.flow.FlowCollector

internal class BorrowLendEventCollector(private val dialog: BorrowLendDialog) : FlowCollector<BorrowLendViewModel.UiEvent> {
    override suspend fun emit(value: BorrowLendViewModel.UiEvent) {
        when (value) {
            is BorrowLendViewModel.UiEvent.NameSubmitted -> {
                val result = bundleOf("ResultName" to value.name)
                // The parent receives the name under the key ResultName.
                dialog.parentFragmentManager.setFragmentResult("BorrowLendDialogRequest", result)
                dialog.dismiss()
            }
            BorrowLendViewModel.UiEvent.SaveError -> {
                (dialog.binding!!).saveButton.stopLoading()
                dialog.showMessage(R.string.generic_error_message)
            }
        }::class
    }
}
