package app.calendar.callbacks

import android.view.View
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSession7DaysCalendarRVAdapter
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessions7DaysCalendarUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData

// kind: 0 = book cell, 1 = empty cell, anything else = icon cell
class ReadingSession7DaysClickHandler(
    val adapter: ReadingSession7DaysCalendarRVAdapter,
    val dayData: ReadingSessionsCalendarDayData,
    val kind: Int
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // Every kind hands the adapter's clickListener this cell's day data (the CalendarDayClicked
        // event's), so kind and the clicked view never change what it receives.
        if(this.kind == 0){
            this.adapter.clickListener(
                ReadingSessions7DaysCalendarUserEvents.CalendarDayClicked(
                    this.dayData
                ).readingSessionsCalendarDayData
            )
        } else if (this.kind == 1){
            this.adapter.clickListener(
                ReadingSessions7DaysCalendarUserEvents.CalendarDayClicked(
                    this.dayData
                ).readingSessionsCalendarDayData
            )
        } else {
            this.adapter.clickListener(
                ReadingSessions7DaysCalendarUserEvents.CalendarDayClicked(
                    this.dayData
                ).readingSessionsCalendarDayData
            )
        }
    }
}
