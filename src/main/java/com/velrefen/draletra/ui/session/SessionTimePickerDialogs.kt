package com.velrefen.draletra.ui.session

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

/** The picker's arguments and result keys, as AddSessionDialogFragment writes and reads them. */
const val ARG_INITIAL_TIME = "ARG_INITIAL_TIME"
const val ARG_IS_START_TIME = "ARG_IS_START_TIME"
const val ARG_SELECTED_TIME = "ARG_SELECTED_TIME"

/** The same key as AddSessionDialogFragment.TIME_PICKER_REQUEST. */
const val ADD_SESSION_TIME_PICKER_REQUEST = "AddSessionTimePickerRequest"

/**
 * Picks the hour and minute of the session's start time (on the day of ARG_INITIAL_TIME) and posts
 * it under TIME_PICKER_REQUEST to the fragment manager it was shown on.
 */
open class StartTimePickerDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = args.getLong(ARG_INITIAL_TIME, System.currentTimeMillis())
        return TimePickerDialog(requireContext(), { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            parentFragmentManager.setFragmentResult(
                ADD_SESSION_TIME_PICKER_REQUEST,
                bundleOf(
                    ARG_IS_START_TIME to args.getBoolean(ARG_IS_START_TIME),
                    ARG_SELECTED_TIME to calendar.timeInMillis,
                )
            )
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireContext()))
    }
}

/** The same picker for the session's finish time. */
class FinishTimePickerDialogFragment : StartTimePickerDialogFragment()

/** The day of these epoch millis in the device's medium date format. */
fun Long.toSessionDate(context: Context): String = DateFormat.getMediumDateFormat(context).format(Date(this))

/** The time of day of these epoch millis in the device's 12/24-hour format. */
fun Long.toFormattedTime(context: Context): String = DateFormat.getTimeFormat(context).format(Date(this))
