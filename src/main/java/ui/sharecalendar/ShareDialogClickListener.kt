/*
 * Sends a share dialog click to the dialog's callback, with the type choosing which pair of share
 * event constants is compared. If the dialog has no callback set, the click does nothing.
 */
package ui.sharecalendar

import android.view.View
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarShareUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.share.ReadingSessionsCalendarShareDialog

class ShareDialogClickListener(
    private val dialog: ReadingSessionsCalendarShareDialog,
    private val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The callback receives the Boolean result of the equality check, not an event value.
        when (type) {
            0 -> {
                dialog.callback?.invoke(ReadingSessionsCalendarShareUserEvents.SHARE == ReadingSessionsCalendarShareUserEvents.SHARE_INSTAGRAM)
            }
            else -> {
                dialog.callback?.invoke(ReadingSessionsCalendarShareUserEvents.SHARE_INSTAGRAM == ReadingSessionsCalendarShareUserEvents.SHARE_INSTAGRAM)
            }
        }
    }
}
