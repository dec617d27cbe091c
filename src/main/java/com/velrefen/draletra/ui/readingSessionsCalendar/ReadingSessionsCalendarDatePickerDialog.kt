/*
 * Bottom sheet that takes a MonthYearDatePickerDates value from its arguments, shows it in the
 * layout's date picker, and wires the confirm button. If no value is supplied, it closes itself at
 * once.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.l_2
import app.lambdas2.DispatchLambda
import com.velrefen.draletra.base.dialog.BaseBindingBottomSheetDialogFragment
import com.velrefen.draletra.databinding.MonthYearDatePickerDialogBinding
import com.velrefen.draletra.models.MonthYearDatePickerDates
import com.velrefen.draletra.setClickListener

class ReadingSessionsCalendarDatePickerDialog :
    BaseBindingBottomSheetDialogFragment<MonthYearDatePickerDialogBinding>() {

    // Set by the caller before the dialog is shown
    lateinit var onDateSelectedListener: l_2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createBindingView(inflater, container, MonthYearDatePickerDialogBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when there is no arguments bundle, when the "DATES" key is missing, or when
        // the key holds another type.
        val dates = arguments?.getParcelable<MonthYearDatePickerDates>("DATES")

        if (dates == null) {
            // Without dates the picker has nothing to show, so the sheet closes. The state-loss
            // variant does not throw if the host's state was already saved.
            dismissAllowingStateLoss()
            return
        }

        binding.datePicker.setDates(dates)

        binding.confirmButton.setClickListener {
            // Each click builds a new DispatchLambda with 2, the binding and this dialog, then
            // invokes it with the clicked view.
            DispatchLambda(2, binding, this)(it)
        }
    }

    companion object
}
