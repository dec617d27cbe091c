/*
 * Handles clicks in the no-sessions day dialog: code 0 only dismisses it, 1 reports FREEZE, and
 * any other code reports REPAIR to the dialog's resultListener before dismissing it.
 */
package app.lanbetor

import android.view.View
import com.velrefen.draletra.ui.readingSessionsCalendar.NoReadingSessionsCalendarDayDetailsDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayDialogUserEvents

class DayDetailsDialogClickListener(private val dialog : NoReadingSessionsCalendarDayDetailsDialog, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> dialog.dismiss()
            1 -> {
                // A null resultListener skips the report, but the dialog is still dismissed.
                dialog.resultListener?.invoke(ReadingSessionsCalendarDayDialogUserEvents.FREEZE)
                dialog.dismiss()
            }
            else -> {
                dialog.resultListener?.invoke(ReadingSessionsCalendarDayDialogUserEvents.REPAIR)
                dialog.dismiss()
            }
        }
    }
}
