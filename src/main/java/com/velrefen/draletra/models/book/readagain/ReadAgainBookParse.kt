/*
 * Maps the Parse class "ReadAgainBooks" through four properties, each read and written by key.
 * convertToRealm copies these into a ReadAgainBook and leaves syncDate null.
 */
package com.velrefen.draletra.models.book.readagain

import androidx.annotation.Keep
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("ReadAgainBooks")
@Keep
open class ReadAgainBookParse : ParseObject() {

    fun convertToRealm(): ReadAgainBook {

        val book = ReadAgainBook()

        book.bookName = this.bookName
        book.bookAuthor = this.bookAuthor
        book.readTimes = this.readTimes
        book.bookId = this.bookId

        return book
    }

    var bookName: String?
        get() = getString("bookName")
        set(value) {
            // A null value is stored as an empty string, so it comes back as "" and not null.
            put("bookName", value ?: "")
        }

    var bookAuthor: String?
        get() = getString("bookAuthor")
        set(value) {
            put("bookAuthor", value ?: "")
        }

    var readTimes: Int?
        get() = getInt("readTimes")
        set(value) {
            // A null count is stored as 1.
            put("readTimes", value ?: 1)
        }

    var bookId: String?
        get() = getString("bookId")
        set(value) {
            put("bookId", value ?: "")
        }
}
