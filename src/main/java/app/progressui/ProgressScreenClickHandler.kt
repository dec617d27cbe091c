/*
 * Maps a click on the progress screen to an event for the adapter's listener, chosen by the fixed
 * index given at construction. Most indexes expect a View and send one navigation event; index 9
 * instead expects a calendar user event and forwards only day clicks. Indexes 9 and 10 send
 * nothing while the adapter is in edit mode, and unknown indexes fall back to the readathons
 * event.
 */
package app.progressui

import android.view.View
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessions7DaysCalendarUserEvents

class ProgressScreenClickHandler(
    val adapter: ProgressScreenRVAdapter,
    val index: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(index) {
            0 -> {
                // Each branch casts p1 first, so a wrong argument type throws ClassCastException
                // before any event is sent.
                p1 as View
                adapter.listener(ProgressScreenEvents.ShowAchievements)
            }
            1 -> {
                p1 as View
                adapter.listener(ProgressScreenEvents.ShowQuotes)
            }
            2 -> {
                p1 as View
                adapter.listener(ProgressScreenEvents.ShowDefinitions)
            }
            3 -> {
                p1 as View
                adapter.listener(ProgressScreenEvents.ShowThoughts)
            }
            4 -> {
                p1 as View
                adapter.listener(ProgressScreenEvents.ShowEditMode)
            }
            5 -> {
                p1 as View
                adapter.listener(ProgressScreenEvents.ShowInfographics)
            }
            6 -> {
                p1 as View
                adapter.listener(ProgressScreenEvents.ShowReadathons)
            }
            7 -> {
                p1 as View
                adapter.listener(ProgressScreenEvents.ShowReadingSessions)
            }
            8 -> {
                p1 as View
                // Index 8 sends the same achievements event as index 0.
                adapter.listener(ProgressScreenEvents.ShowAchievements)
            }
            9 -> {
                // Other calendar event kinds pass this cast but are ignored.
                p1 as ReadingSessions7DaysCalendarUserEvents
                if(!adapter.editMode) {
                    if(p1 is ReadingSessions7DaysCalendarUserEvents.CalendarDayClicked) {
                        adapter.listener(ProgressScreenEvents.ReadingSessionsCalendarDayClicked(p1.readingSessionsCalendarDayData))
                    }
                }
            }
            10 -> {
                p1 as View
                if(!adapter.editMode) {
                    adapter.listener(ProgressScreenEvents.CalendarSeeAll)
                }
            }
            11 -> {
                p1 as View
                adapter.listener(ProgressScreenEvents.HiddenStatsClick)
            }
            else -> {
                // Index 6 and this fallback send the same event, so index 12 or -1 also opens
                // readathons.
                p1 as View
                adapter.listener(ProgressScreenEvents.ShowReadathons)
            }
        }
    }
}
