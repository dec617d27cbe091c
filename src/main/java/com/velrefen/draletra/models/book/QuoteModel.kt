/*
 * Holds one book quote as a Realm record keyed by localId and converts it for three other uses. It
 * can be passed between Android components as a Parcelable, copied into a Parse server object, or
 * copied into a QuoteDisplayModel for the UI. The Parse conversion first looks up any server row
 * with the same localId and reuses it, creating a new object only when none exists. Equality,
 * hashing and the server lookup all rely on localId alone.
 */
package com.velrefen.draletra.models.book

import android.os.Parcel
import android.os.Parcelable

import com.parse.ParseACL
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.models.parse.QuoteParse

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.internal.Keep

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Book Quote Model
 */

@Keep
open class QuoteModel() : RealmObject(), Parcelable {

    /**
     * Android finds the parcel factory through a static field named CREATOR, which this named
     * companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<QuoteModel> {
        override fun createFromParcel(parcel: Parcel): QuoteModel {
            return QuoteModel(parcel)
        }

        override fun newArray(size: Int): Array<QuoteModel?> {
            return arrayOfNulls(size)
        }
    }

    var quote: String? = null
    var imageByte: String? = null
    var photoUrl: String? = null
    var title: String? = null
    var dateAdded: Long? = null
    var pageNumber: String? = null
    var syncDate: Long = 0
    /**
     * localId is the identity used for storage, equality and the server lookup, so it must stay
     * unique and stable.
     */
    @PrimaryKey
    var localId: String = ""
    var isDeleted: Boolean = false
    var bookId: String? = null
    @Ignore
    private var dateAddedString: String? = null

    /**
     * Fields are read in the exact order writeToParcel writes them, so any change to one method
     * must be matched in the other.
     */
    constructor(parcel: Parcel) : this() {
        localId = parcel.readString()!!
        quote = parcel.readString()
        imageByte = parcel.readString()
        photoUrl = parcel.readString()
        title = parcel.readString()
        // The writeValue and readValue pair keeps a null dateAdded as null, which writeLong could
        // not do.
        dateAdded = parcel.readValue(Long::class.java.classLoader) as? Long
        pageNumber = parcel.readString()
        syncDate = parcel.readLong()
        isDeleted = parcel.readByte() != 0.toByte()
        bookId = parcel.readString()
    }

    fun convertToParse(): QuoteParse? {
        try {
            // This is a blocking network query, and reusing the first match by localId updates the
            // existing server row instead of adding a duplicate.
            var quoteParse = ParseQuery.getQuery(QuoteParse::class.java)
                .whereEqualTo("localId", localId)
                .fromNetwork()
                .find()
                .firstOrNull()
            if (quoteParse == null) {
                quoteParse = ParseObject.create(QuoteParse::class.java)
            }

            quoteParse.dateAdded = dateAdded
            quoteParse.photoUrl = photoUrl
            // A photo URL replaces the inline image on the server copy. Without one, imageByte on
            // the Parse object is left as it was, and syncDate and isDeleted are never copied.
            if (photoUrl?.isNotEmpty() == true) {
                quoteParse.imageByte = ""
            }
            val currentUser = ParseUser.getCurrentUser()
            if (currentUser != null) {
                // Access is limited to the signed-in user. With no user, the object keeps whatever
                // ACL it already had.
                quoteParse.acl = ParseACL(currentUser)
            }
            quoteParse.localId = localId
            quoteParse.pageNumber = pageNumber
            quoteParse.quote = quote
            quoteParse.title = title
            quoteParse.bookId = bookId

            return quoteParse
        } catch (e: ParseException) {
            return null
        }
    }

    fun convertToDisplay(): QuoteDisplayModel {
        val quoteModel = QuoteDisplayModel()
        quoteModel.dateAdded = dateAdded
        quoteModel.photoUrl = photoUrl
        quoteModel.imageByte = imageByte
        quoteModel.localId = localId
        quoteModel.pageNumber = pageNumber
        quoteModel.quote = quote
        quoteModel.title = title
        quoteModel.bookId = bookId

        return quoteModel
    }

    /**
     * Two instances with the same localId but different text compare equal and hash alike.
     */
    override fun hashCode(): Int {
        return localId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is QuoteModel) {
            return this.localId == other.localId
        }
        return false
    }

    fun getDateAddedString(): String? {
        val simpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        // A null dateAdded falls back to the current time, formatted as day, short month and
        // four-digit year in the device locale.
        return simpleDateFormat.format(dateAdded ?: Date().time)
    }

    fun setDateAddedString(dateAddedString: String?) {
        this.dateAddedString = dateAddedString
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localId)
        parcel.writeString(quote)
        parcel.writeString(imageByte)
        parcel.writeString(photoUrl)
        parcel.writeString(title)
        parcel.writeValue(dateAdded)
        parcel.writeString(pageNumber)
        parcel.writeLong(syncDate)
        // The flag is stored as one byte and read back as true for any nonzero value.
        parcel.writeByte(if (isDeleted) 1 else 0)
        parcel.writeString(bookId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
