/*
 * Feeds every touch event that reaches the RecyclerView into the gesture detector but never
 * intercepts, so child items still receive their touches and the detector only observes them.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class CalendarTouchListener(val gestureDetector: GestureDetector): RecyclerView.OnItemTouchListener {
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
