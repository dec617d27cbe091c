/*
 * Bottom sheet that lets the user pick a duration in hours (0 to 999) and minutes (0 to 59), then
 * returns the total in minutes. newInstance stores the caller's request key in the arguments. The
 * done button reads that key back, posts a bundle holding "book_time" under it to the parent
 * fragment manager, and dismisses. The caller must listen for fragment results on the same key to
 * receive the value.
 */
package com.velrefen.draletra.ui.addBook.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.velrefen.draletra.base.dialog.BaseBindingBottomSheetDialogFragment
import com.velrefen.draletra.databinding.DialogAddBookTimePickerBinding
import com.velrefen.draletra.onClickListener

class AddBookTimePickerDialogFragment : BaseBindingBottomSheetDialogFragment<DialogAddBookTimePickerBinding>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = createBindingView(inflater, container, DialogAddBookTimePickerBinding::inflate)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            with(hoursPicker) {
                minValue = 0
                maxValue = 999
                // Set after the range so that the wheel wraps from 999 back to 0 across the full
                // range.
                wrapSelectorWheel = true
            }
            with(minutesPicker) {
                minValue = 0
                maxValue = 59
                // The minutes start at 1, so confirming without touching the pickers yields 1, not 0.
                value = 1
                wrapSelectorWheel = true
            }
            doneBtn.onClickListener { 
                // For example, 2 hours and 15 minutes give 135. The largest value is 999 * 60 + 59 =
                // 59999.
                val bookTimeValue = (hoursPicker.value * 60) + minutesPicker.value
                val requestKey = requireArguments().getString("requestKey")
                // requireArguments throws if there are no arguments, and the !! throws if the
                // fragment was built without a "requestKey" entry, as happens when newInstance is
                // bypassed.
                parentFragmentManager.setFragmentResult(requestKey!!, bundleOf("book_time" to bookTimeValue))
                dismiss()
            }
        }
    }

    companion object {
        /**
         * The key lives in arguments, so it survives the system recreating the fragment.
         */
        fun newInstance(requestKey: String) =
            AddBookTimePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("requestKey", requestKey)
                }
            }
    }
}
