/*
 * Reads reading sessions from the "ReadingSession" Parse class into ReadingSessionModel. Unlike
 * ReadingSessionParse, it has no convertToParse and sets no ACL; convertToRealm is its only
 * mapping. Its getters use Parse's typed accessors, so an absent or wrongly typed number reads as
 * 0 instead of null.
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseClassName
import com.parse.ParseObject
import com.velrefen.draletra.models.book.ReadingSessionModel

@ParseClassName(ReadingSessionParseOld.READING_SESSION_PARSE_KEY)
@Keep
open class ReadingSessionParseOld : ParseObject() {
    companion object {
        const val BOOK_ID = "bookId"
        const val END_DATE = "endDate"
        const val IS_DELETED = "isDeleted"
        const val LOCAL_ID = "localId"
        const val NUMBER_OF_PAGES = "numberOfPages"
        const val READING_SESSION_PARSE_KEY = "ReadingSession"
        const val READ_TIME = "readTime"
        const val START_DATE = "startDate"
        const val SYNC_DATE = "syncDate"
    }

    /**
     * The model is filled with the same field mapping and null defaults as
     * ReadingSessionParse.convertToRealm.
     */
    fun convertToRealm(): ReadingSessionModel {
        return ReadingSessionModel().apply {
            // getInt never returns null, so this fallback is never taken and an absent count
            // arrives as 0.
            numberOfPages = this@ReadingSessionParseOld.numberOfPages ?: 0
            localId = this@ReadingSessionParseOld.localId ?: ""
            readTime = this@ReadingSessionParseOld.readTime
            startDate = this@ReadingSessionParseOld.startDate
            endDate = this@ReadingSessionParseOld.endDate
            syncDate = this@ReadingSessionParseOld.syncDate
            bookId = this@ReadingSessionParseOld.bookId
            isDeleted = this@ReadingSessionParseOld.isDeleted ?: false
        }
    }

    var bookId: String?
        get() = getString(BOOK_ID)
        set(value) = put(BOOK_ID, value ?: "")

    /**
     * getLong yields 0 for an absent key or a non-number, so a date stored as text reads as 0
     * here.
     */
    var endDate: Long?
        get() = getLong(END_DATE)
        set(value) = put(END_DATE, value ?: 0L)

    var localId: String?
        get() = getString(LOCAL_ID)
        set(value) = put(LOCAL_ID, value ?: "")

    /**
     * A count stored as a string, such as "12", reads as 0 through getInt.
     */
    var numberOfPages: Int?
        get() = getInt(NUMBER_OF_PAGES)
        set(value) = put(NUMBER_OF_PAGES, value ?: 0)

    var readTime: Long?
        get() = getLong(READ_TIME)
        set(value) = put(READ_TIME, value ?: 0L)

    var startDate: Long?
        get() = getLong(START_DATE)
        set(value) = put(START_DATE, value ?: 0L)

    /**
     * syncDate is passed straight into the model; an absent value becomes 0.
     */
    var syncDate: Long
        get() = getLong(SYNC_DATE)
        set(value) = put(SYNC_DATE, value)

    var isDeleted: Boolean?
        get() = getBoolean(IS_DELETED)
        set(value) = put(IS_DELETED, value ?: false)

    /**
     * The string shows only the id, read time and page count.
     */
    override fun toString(): String {
        return "LocalId: $localId. readTime: $readTime. numberOfPages: $numberOfPages"
    }
}
