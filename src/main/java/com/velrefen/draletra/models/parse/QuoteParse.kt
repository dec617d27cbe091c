/*
 * Maps a book quote between QuoteModel and a Parse object in the "QuoteV2" class. convertToParse
 * copies the model's fields in and restricts the ACL to the signed-in user. convertToRealm
 * rebuilds a model from the stored keys. Each property is backed by one Parse key, with null
 * stored as "", 0 or false. The one exception is title, which lives only on the Kotlin instance.
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.book.QuoteModel

@ParseClassName(QuoteParse.QUOTE_PARSE_KEY)
@Keep
open class QuoteParse : ParseObject() {
    companion object {
        const val QUOTE_PARSE_KEY = "QuoteV2"
        const val BOOK_ID = "bookId"
        const val DATE_ADDED = "dateAdded"
        const val IMAGE_BYTE = "imageByte"
        const val IS_DELETED = "isDeleted"
        const val LOCAL_ID = "localId"
        const val PAGE_NUMBER = "pageNumber"
        const val PHOTO_URL = "photoUrl"
        const val QUOTE = "quote"
        const val SYNC_DATE = "syncDate"
    }

    /**
     * The copied fields do not include syncDate, so it keeps whatever value this object already
     * holds.
     */
    fun convertToParse(quoteModel: QuoteModel) {
        quote = quoteModel.quote
        imageByte = quoteModel.imageByte
        localId = quoteModel.localId
        title = quoteModel.title
        dateAdded = quoteModel.dateAdded
        pageNumber = quoteModel.pageNumber
        photoUrl = quoteModel.photoUrl
        isDeleted = quoteModel.isDeleted
        bookId = quoteModel.bookId

        ParseUser.getCurrentUser()?.let {
            setACL(ParseACL(it))
        }
    }

    fun convertToRealm(): QuoteModel {
        return QuoteModel().apply {
            dateAdded = this@QuoteParse.dateAdded
            photoUrl = this@QuoteParse.photoUrl
            // A stored "" and an absent key both give an empty localId here.
            localId = this@QuoteParse.localId ?: ""
            pageNumber = this@QuoteParse.pageNumber
            imageByte = this@QuoteParse.imageByte
            quote = this@QuoteParse.quote
            title = this@QuoteParse.title
            bookId = this@QuoteParse.bookId
            syncDate = this@QuoteParse.syncDate
            isDeleted = this@QuoteParse.isDeleted ?: false
        }
    }

    var bookId: String?
        get() = getString(BOOK_ID)
        set(value) = put(BOOK_ID, value ?: "")

    var dateAdded: Long?
        get() = getLong(DATE_ADDED)
        set(value) = put(DATE_ADDED, value ?: 0L)

    /**
     * The image is kept as a plain string under imageByte, stored as "" when null.
     */
    var imageByte: String?
        get() = getString(IMAGE_BYTE)
        set(value) = put(IMAGE_BYTE, value ?: "")

    var localId: String?
        get() = getString(LOCAL_ID)
        set(value) = put(LOCAL_ID, value ?: "")

    var pageNumber: String?
        get() = getString(PAGE_NUMBER)
        set(value) = put(PAGE_NUMBER, value ?: "")

    var photoUrl: String?
        get() = getString(PHOTO_URL)
        set(value) = put(PHOTO_URL, value ?: "")

    var quote: String?
        get() = getString(QUOTE)
        set(value) = put(QUOTE, value ?: "")

    var syncDate: Long
        get() = getLong(SYNC_DATE)
        set(value) = put(SYNC_DATE, value)


    /**
     * This field is not put under any Parse key, so it only holds what was set on this instance;
     * an object fetched from the server has null here.
     */
    var title: String? = null

    var isDeleted: Boolean?
        get() = getBoolean(IS_DELETED)
        set(value) = put(IS_DELETED, value ?: false)
}
