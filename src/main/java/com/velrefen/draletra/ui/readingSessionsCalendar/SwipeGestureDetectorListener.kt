/*
 * Holds a reference to the calendar fragment; all its behavior comes from SwipeGestureListener.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import com.velrefen.draletra.helpers.recyclerview.SwipeGestureListener

class SwipeGestureDetectorListener(val fragment: ReadingSessionCalendarFragment): SwipeGestureListener()
