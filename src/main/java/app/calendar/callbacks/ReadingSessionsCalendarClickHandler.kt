/*
 * Every kind calls the adapter's dayClickListener with this handler's dayData, so the kind and the
 * clicked view never change what the listener receives. All three branches make the same call, and
 * any kind other than 0 or 1 takes the last branch.
 */
package app.calendar.callbacks

import android.view.View
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSessionsCalendarRVAdapter
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData

// kind: 0 = book cell, 1 = empty cell, anything else = icon cell
class ReadingSessionsCalendarClickHandler(
    val adapter: ReadingSessionsCalendarRVAdapter,
    val dayData: ReadingSessionsCalendarDayData,
    val kind: Int
) : (View) -> Unit {
    override fun invoke(p1: View) {
        if(this.kind == 0){
            this.adapter.dayClickListener(
                this.dayData
            )
        } else if (this.kind == 1){
            this.adapter.dayClickListener(
                this.dayData
            )
        } else {
            this.adapter.dayClickListener(
                this.dayData
            )
        }
    }
}
