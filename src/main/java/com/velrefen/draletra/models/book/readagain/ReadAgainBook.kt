/*
 * Stores, per bookId, a book's name, author, read count and sync time as a Realm record. copy()
 * produces a new standalone instance holding all five fields. The Parcel writer and the Parcel
 * constructor share the order name, author, readTimes, syncDate, bookId.
 */
package com.velrefen.draletra.models.book.readagain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class ReadAgainBook() : RealmObject(), Parcelable {
    @PrimaryKey
    var bookId: String? = null
    var bookName: String? = null
    var bookAuthor: String? = null
    var readTimes: Int? = null
    var syncDate: Long? = null

    fun copy(): ReadAgainBook {

        val book = ReadAgainBook()

        book.bookName = this.bookName
        book.bookAuthor = this.bookAuthor
        book.syncDate = this.syncDate
        book.readTimes = this.readTimes
        book.bookId = this.bookId

        return book
    }

    constructor(parcel: Parcel) : this() {
        bookName = parcel.readString()
        bookAuthor = parcel.readString()
        // A null readTimes is written as 0 and read back as 0, so after one round trip null
        // becomes 0. The same happens to syncDate.
        readTimes = parcel.readInt()
        syncDate = parcel.readLong()
        bookId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookName)
        parcel.writeString(bookAuthor)
        parcel.writeInt(readTimes ?: 0)
        parcel.writeLong(syncDate ?: 0L)
        parcel.writeString(bookId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReadAgainBook> {
        override fun createFromParcel(parcel: Parcel): ReadAgainBook {
            return ReadAgainBook(parcel)
        }

        override fun newArray(size: Int): Array<ReadAgainBook?> {
            return arrayOfNulls(size)
        }
    }
}
