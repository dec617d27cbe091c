/*
 * One click listener serves four dialog controls, and kind picks the action: 0 dismisses, 1
 * submits the page inputs, 2 opens the time picker and any other value opens the date picker. On
 * submit it reads both inputs, puts them in the UI state, marks that state as submitting and
 * launches saveSession in the view model's scope with the selected hours and minutes.
 */
package app.sessions

import android.view.View
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.nowInMillis
import com.velrefen.draletra.showDatePicker
import com.velrefen.draletra.showDialogOnce as showDialog
import com.velrefen.draletra.ui.addBook.dialog.AddBookTimePickerDialogFragment
import com.velrefen.draletra.ui.session.AddSessionDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddSessionClickListener(private val fragment: AddSessionDialogFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.dismiss()
            1 -> {
                val viewModel = fragment.viewModel
                fragment.binding.let { binding ->
                    val startPage = binding.startPageInput.text.toString()
                    val endPage = binding.endPageInput.text.toString()

                    // Ignore taps while a submission is already running
                    if (!viewModel.uiState.value.isSubmitting) {
                        // isSubmitting is set before the launch, so a second tap during the save
                        // finds it true and does nothing.
                        viewModel.uiState.update {
                            it.copy(startInput = startPage, endInput = endPage, isSubmitting = true)
                        }

                        // Hours and minutes are read from the state here, so the coroutine works
                        // with the values as they were at the tap.
                        val hours = viewModel.uiState.value.selectedHours
                        val minutes = viewModel.uiState.value.selectedMinutes
                        viewModel.viewModelScope.launch {
                            viewModel.saveSession(
                                startPage = startPage,
                                endPage = endPage,
                                hour = hours,
                                minute = minutes,
                            )
                        }
                    }
                }
            }

            2 -> {
                val picker = AddBookTimePickerDialogFragment.newInstance("AddSessionTimePickerRequest")
                // The time picker goes through the child fragment manager; the date picker below
                // uses the parent's.
                fragment.childFragmentManager.showDialog(picker)
            }

            else -> {
                val constraintsBuilderRange = CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.before(nowInMillis()))
                val constraints = constraintsBuilderRange.build()

                // The chosen selection goes straight to the fragment's onDateSelected.
                fragment.parentFragmentManager.showDatePicker(constraints) { selection -> fragment.onDateSelected(selection) }
            }
        }

    }
}
