/*
 * Maps a reading session between ReadingSessionModel and a Parse object in the "ReadingSessionV2"
 * class. convertToParse copies the model's fields in and sets a user-only ACL. convertToRealm
 * rebuilds a model from the stored keys. The numeric getters parse the stored value's text, so a
 * number stored as a string still reads correctly, and any unreadable value becomes null.
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.book.ReadingSessionModel

@ParseClassName(ReadingSessionParse.READING_SESSION_PARSE_KEY)
@Keep
open class ReadingSessionParse : ParseObject() {
    companion object {
        const val BOOK_ID = "bookId"
        const val END_DATE = "endDate"
        const val IS_DELETED = "isDeleted"
        const val LOCAL_ID = "localId"
        const val NUMBER_OF_PAGES = "numberOfPages"
        const val READING_SESSION_PARSE_KEY = "ReadingSessionV2"
        const val READ_TIME = "readTime"
        const val START_DATE = "startDate"
        const val SYNC_DATE = "syncDate"
    }

    /**
     * Neither isDeleted nor syncDate is written here; both keep whatever value this object already
     * holds.
     */
    fun convertToParse(readingSessionModel: ReadingSessionModel) {
        readTime = readingSessionModel.readTime
        numberOfPages = readingSessionModel.numberOfPages
        bookId = readingSessionModel.bookId
        endDate = readingSessionModel.endDate
        startDate = readingSessionModel.startDate
        localId = readingSessionModel.localId

        ParseUser.getCurrentUser()?.let {
            setACL(ParseACL(it))
        }
    }

    fun convertToRealm(): ReadingSessionModel {
        return ReadingSessionModel().apply {
            // A null from the lenient getter becomes 0 pages in the model.
            numberOfPages = this@ReadingSessionParse.numberOfPages ?: 0
            localId = this@ReadingSessionParse.localId ?: ""
            readTime = this@ReadingSessionParse.readTime
            startDate = this@ReadingSessionParse.startDate
            endDate = this@ReadingSessionParse.endDate
            syncDate = this@ReadingSessionParse.syncDate
            bookId = this@ReadingSessionParse.bookId
            isDeleted = this@ReadingSessionParse.isDeleted ?: false
        }
    }

    var bookId: String?
        get() = getString(BOOK_ID)
        set(value) = put(BOOK_ID, value ?: "")

    /**
     * The value is parsed from its text: the number 1200 or the string "1200" both give 1200,
     * while 1200.5 or an absent key give null.
     */
    var endDate: Long?
        get() = get(END_DATE)?.toString()?.toLongOrNull()
        set(value) = put(END_DATE, value ?: 0L)

    var localId: String?
        get() = getString(LOCAL_ID)
        set(value) = put(LOCAL_ID, value ?: "")

    /**
     * The page count is read the same text-based way; for example, "12" gives 12 and "12.0" gives
     * null.
     */
    var numberOfPages: Int?
        get() = get(NUMBER_OF_PAGES)?.toString()?.toIntOrNull()
        set(value) = put(NUMBER_OF_PAGES, value ?: 0)

    var readTime: Long?
        get() = get(READ_TIME)?.toString()?.toLongOrNull()
        set(value) = put(READ_TIME, value ?: 0L)

    var startDate: Long?
        get() = get(START_DATE)?.toString()?.toLongOrNull()
        set(value) = put(START_DATE, value ?: 0L)

    /**
     * syncDate is the only getter here with a fallback, so an absent or unparsable value reads as
     * 0 rather than null.
     */
    var syncDate: Long
        get() = get(SYNC_DATE)?.toString()?.toLongOrNull() ?: 0L
        set(value) = put(SYNC_DATE, value)

    var isDeleted: Boolean?
        get() = getBoolean(IS_DELETED)
        set(value) = put(IS_DELETED, value ?: false)

    /**
     * The string shows only the id, read time and page count, each read through the getters above.
     */
    override fun toString(): String {
        return "LocalId: $localId. readTime: $readTime. numberOfPages: $numberOfPages"
    }
}
