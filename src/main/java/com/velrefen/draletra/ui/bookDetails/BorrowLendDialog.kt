package com.velrefen.draletra.ui.bookDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.bookdetails.callbacks.DialogBorrowLendInflater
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
