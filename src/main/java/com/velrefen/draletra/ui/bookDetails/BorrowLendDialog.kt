package com.velrefen.draletra.ui.bookDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.bookdetails.callbacks.DialogBorrowLendInflater
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogBorrowLendBinding

/**
 * Asks whom a book is borrowed from or lent to (the caller's "ArgBorrowLendMode") and hands the
 * name back to the parent under "BorrowLendDialogRequest" / "ResultName", the keys
 * BorrowLendEventCollector publishes. Written from its caller, CommonBookDetailsLogic.
 */
class BorrowLendDialog : BaseBindingDialogFragment<DialogBorrowLendBinding>(DialogStyle.MATCH_WIDTH) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container, DialogBorrowLendInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title and the question say which the dialog records, as the caller's mode says.
        val lending = arguments?.getString("ArgBorrowLendMode") == BorrowLendMode.LEND.name
        binding.titleView.setText(if (lending) R.string.lend_dialog_title else R.string.borrow_dialog_title)
        binding.bodyView.setText(if (lending) R.string.lend_dialog_hint else R.string.borrow_dialog_hint)
        binding.closeBtn.setOnClickListener { dismiss() }
        binding.submitBtn.setOnButtonClickListener {
            parentFragmentManager.setFragmentResult(
                "BorrowLendDialogRequest",
                bundleOf("ResultName" to binding.personName.text.toString()),
            )
            dismiss()
        }
    }
}
