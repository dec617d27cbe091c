/*
 * Maps a reader's note on a book between ThoughtModel and a Parse object in the "ThoughtV2" class.
 * convertToParse sets a user-only ACL and then copies the model's fields in. convertToRealm
 * rebuilds a model from the stored keys. Each property is backed by one Parse key, and its setter
 * stores "", 0 or false in place of null.
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.book.ThoughtModel

@ParseClassName(ThoughtParse.THOUGHT_PARSE_KEY)
@Keep
open class ThoughtParse : ParseObject() {
    companion object {
        const val BOOK_ID = "bookId"
        const val DATE_ADDED = "dateAdded"
        const val IS_DELETED = "isDeleted"
        const val LOCAL_ID = "localId"
        const val PAGE_NUMBER = "pageNumber"
        const val SYNC_DATE = "syncDate"
        const val THOUGHT = "thought"
        const val THOUGHT_PARSE_KEY = "ThoughtV2"
    }

    /**
     * The ACL is set before the fields, but put only changes the object in memory, so the order
     * has no effect until a save.
     */
    fun convertToParse(thoughtModel: ThoughtModel) {
        val currentUser = ParseUser.getCurrentUser()
        currentUser?.let {
            setACL(ParseACL(it))
        }
        // isDeleted and syncDate are not copied, so both keep whatever values this object already
        // holds.
        localId = thoughtModel.localId
        thought = thoughtModel.thought
        pageNumber = thoughtModel.pageNumber
        dateAdded = thoughtModel.dateAdded
        bookId = thoughtModel.bookId
    }

    fun convertToRealm(): ThoughtModel {
        return ThoughtModel().apply {
            // Both a stored "" and an absent key give an empty localId.
            localId = this@ThoughtParse.localId ?: ""
            thought = this@ThoughtParse.thought
            bookId = this@ThoughtParse.bookId
            pageNumber = this@ThoughtParse.pageNumber
            dateAdded = this@ThoughtParse.dateAdded
            syncDate = this@ThoughtParse.syncDate
            isDeleted = this@ThoughtParse.isDeleted ?: false
        }
    }

    var bookId: String?
        get() = getString(BOOK_ID)
        set(value) = put(BOOK_ID, value ?: "")

    /**
     * getLong gives 0 for an absent date, so dateAdded reaches the model as 0, not null.
     */
    var dateAdded: Long?
        get() = getLong(DATE_ADDED)
        set(value) = put(DATE_ADDED, value ?: 0L)

    var localId: String?
        get() = getString(LOCAL_ID)
        set(value) = put(LOCAL_ID, value ?: "")

    /**
     * The page number is kept as text, so a value like "12a" is stored unchanged.
     */
    var pageNumber: String?
        get() = getString(PAGE_NUMBER)
        set(value) = put(PAGE_NUMBER, value ?: "")

    var syncDate: Long
        get() = getLong(SYNC_DATE)
        set(value) = put(SYNC_DATE, value)

    var thought: String?
        get() = getString(THOUGHT)
        set(value) = put(THOUGHT, value ?: "")

    /**
     * getBoolean returns false for an absent key, so the model sees false rather than null.
     */
    var isDeleted: Boolean?
        get() = getBoolean(IS_DELETED)
        set(value) = put(IS_DELETED, value ?: false)
}
