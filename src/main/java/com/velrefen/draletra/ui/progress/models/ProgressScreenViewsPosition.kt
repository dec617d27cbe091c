/*
 * Records where each progress-screen section sits in the screen's order, with one nullable integer
 * slot per section, saved as a single Realm object under a fixed key.
 */
package com.velrefen.draletra.ui.progress.models

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class ProgressScreenViewsPosition : RealmObject() {
    @PrimaryKey
    var id: Int = 156

    /**
     * Each slot holds a position index, not a visibility flag, and stays null until it is set.
     */
    var calendar: Int? = null
    var readingStats: Int? = null
    var periodSelector: Int? = null
    var pagesRead: Int? = null
    var timeRead: Int? = null
    var booksRead: Int? = null
    var bookRating: Int? = null
    var bookTypes: Int? = null
    var bestDay: Int? = null
    var longestStreak: Int? = null
    var readingDays: Int? = null
    var readingSpeed: Int? = null
    var lastSession: Int? = null
    var bookGenres: Int? = null
    var readathons: Int? = null
    var achievements: Int? = null

    /**
     * Changes this instance in place and returns it, numbering the sixteen sections 0 through 15
     * in the order they are declared, from calendar first to achievements last.
     */
    fun defaultProgressScreenViewsPosition(): ProgressScreenViewsPosition = this.apply {
        calendar = 0
        readingStats = 1
        periodSelector = 2
        pagesRead = 3
        timeRead = 4
        booksRead = 5
        bookRating = 6
        bookTypes = 7
        bestDay = 8
        longestStreak = 9
        readingDays = 10
        readingSpeed = 11
        lastSession = 12
        bookGenres = 13
        readathons = 14
        achievements = 15
    }
}
