/*
 * Renders each borrow/lend UI state into the dialog's views. It fills the name and description
 * fields and sets the save button's label, clickability and color from the state.
 */
package com.velrefen.draletra.ui.bookDetails

import com.twodoor.draletra.R
import kotlinx.coroutines.flow.FlowCollector

internal class BorrowLendStateCollector(private val dialog: BorrowLendDialog) : FlowCollector<BorrowLendViewModel.UiState> {
    override suspend fun emit(value: BorrowLendViewModel.UiState) {
        // This assumes the binding exists while collecting, since a null binding throws.
        dialog.binding!!.apply {
            nameInput.setText(value.title)
            descriptionText.setText(value.description)
            saveButton.text = dialog.getString(value.buttonText)
            if (value.buttonEnabled) {
                saveButton.isClickable = true
                saveButton.setButtonColor(R.color.true_white)
            } else {
                saveButton.isClickable = false
                saveButton.setButtonColor(R.color.true_gray_03)
            }
        }
    }
}
