package com.velrefen.draletra.ui.readingSessionsCalendar.models

data class ReadingSessionsCalendarSessionData(
    val readingSessions: ArrayList<UserReadingSessionModel>,
    val booksData: List<ReadingSessionsCalendarBookSessionData>
)
