/*
 * Shows a dialog for picking a goal end date. newInstance stores the starting date in arguments,
 * and onViewCreated reads it back and wires the buttons. The date picker updates both endDate and
 * the visible text. Save and delete report an EndBookGoalUserEvent through listener, then dismiss;
 * close dismisses without any event. The listener is set through setListener and is not kept in
 * arguments.
 */
package com.velrefen.draletra.ui.bookDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogBookGoalBinding
import com.velrefen.draletra.formatDateDayMonthYear
import com.velrefen.draletra.showDatePicker
import com.velrefen.draletra.show
import com.velrefen.draletra.startOfTodayMillis
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dialog used for selecting a goal end date.
 *
 * @property listener callback invoked when the user saves or deletes the goal.
 * @property endDate end date currently selected in the dialog.
 */
class EndBookGoalDialog :
    BaseBindingDialogFragment<DialogBookGoalBinding>(DialogStyle.MATCH_WIDTH) {

    /**
     * While this is null, save and delete still dismiss the dialog but report nothing.
     */
    @JvmField internal var listener: ((EndBookGoalUserEvent) -> Unit)? = null
    private var endDate: Long? = null

    companion object {
        private const val ARG_END_DATE = "arg_end_date"

        fun newInstance(endDate: Long?): EndBookGoalDialog {
            return EndBookGoalDialog().apply {
                arguments = android.os.Bundle().apply {
                    // A null date is stored as 0L, and onViewCreated treats any value not above 0
                    // as no date.
                    putLong(ARG_END_DATE, endDate ?: 0L)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val endDateArg = arguments?.getLong(ARG_END_DATE)
        withBinding {
            val binding = this
            // Only an existing date fills the field, seeds endDate, and shows and wires the delete
            // button; otherwise endDate stays null until a date is picked.
            if (endDateArg != null && endDateArg > 0L) {
                binding.dateInput.text = formatDateDayMonthYear(endDateArg)
                binding.deleteBtn.show()
                endDate = endDateArg
                binding.deleteBtn.setOnClickListener { onDeleteClicked() }
            }

            binding.dateInput.setOnClickListener { onEndDateClicked(binding) }
            binding.submitBtn.setOnClickListener { onSaveClicked() }
            binding.closeBtn.setOnClickListener { dismiss() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View? = inflateBinding(inflater, container, DialogBookGoalBinding::inflate)

    private fun onDeleteClicked() {
        listener?.invoke(EndBookGoalUserEvent.DeleteGoal)
        dismiss()
    }

    private fun onEndDateClicked(binding: DialogBookGoalBinding) {
        // DateValidatorPointForward from the start of today disables past days but keeps today
        // selectable.
        val constraintsBuilder = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointForward.from(startOfTodayMillis()))
        val constraints = constraintsBuilder.build()
        val calendar = Calendar.getInstance()
        childFragmentManager.showDatePicker(constraints) { selection ->
            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            calendar.timeInMillis = selection
            binding.dateInput.text = dateFormat.format(calendar.timeInMillis)
            endDate = selection
        }
    }

    private fun onSaveClicked() {
        // endDate is null when no initial date was given and none was picked.
        listener?.invoke(EndBookGoalUserEvent.SaveGoal(endDate))
        dismiss()
    }

    fun setListener(listener: (EndBookGoalUserEvent) -> Unit) {
        this.listener = listener
    }
}
