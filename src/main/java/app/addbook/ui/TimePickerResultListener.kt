/*
 * Writes the hours and minutes returned by a time picker into an EditText as a short duration
 * string. Both pickerType branches format the same way.
 */
package app.addbook.ui

import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.FragmentResultListener

class TimePickerResultListener(
    private val editText: EditText,
    private val pickerType: Int
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (pickerType) {
            0 -> {
                // Missing keys read as 0, and parts that are not positive are left out. For
                // example, 2 h 5 m gives "2h 5m", 0 h 45 m gives "45m", 3 h 0 m gives "3h", and 0
                // h 0 m gives an empty string. The space is added only when both parts appear.
                val hours = result.getInt("hours")
                val minutes = result.getInt("minutes")
                val timeString = StringBuilder().apply {
                    if (hours > 0) {
                        append(hours)
                        append("h")
                    }
                    if (minutes > 0) {
                        if (hours > 0) append(" ")
                        append(minutes)
                        append("m")
                    }
                }.toString()
                editText.setText(timeString)
            }
            else -> {
                val hours = result.getInt("hours")
                val minutes = result.getInt("minutes")
                val timeString = StringBuilder().apply {
                    if (hours > 0) {
                        append(hours)
                        append("h")
                    }
                    if (minutes > 0) {
                        if (hours > 0) append(" ")
                        append(minutes)
                        append("m")
                    }
                }.toString()
                editText.setText(timeString)
            }
        }
    }
}
