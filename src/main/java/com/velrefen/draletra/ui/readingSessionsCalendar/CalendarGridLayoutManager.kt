/*
 * A grid layout manager for the calendar whose only change from GridLayoutManager is reporting
 * that it does not support predictive item animations.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class CalendarGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
