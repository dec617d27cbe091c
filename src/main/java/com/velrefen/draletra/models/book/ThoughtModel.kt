/*
 * Keeps a text note tied to a page number and a book id as a Realm record, and converts it for
 * three uses: passing it through a Parcel, showing it as a ThoughtDisplayModel, and sending it to
 * the Parse server as a ThoughtParse. localId is the identity in every one of these: it is the
 * Realm primary key, the only field equals and hashCode use, and the key convertToParse uses to
 * find an existing server row. The Parcel writer and the Parcel constructor must keep the same
 * field order.
 */
package com.velrefen.draletra.models.book

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.models.parse.ThoughtParse
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
open class ThoughtModel() : RealmObject(), Parcelable {
    @PrimaryKey
    var localId: String = ""
    var thought: String? = null
    var pageNumber: String? = null
    var dateAdded: Long? = null
    var bookId: String? = null
    var syncDate: Long = 0L
    var isDeleted: Boolean = false

    // Always formatted from dateAdded, falling back to the current time
    var dateAddedString: String? = null
        get() {
            // The month abbreviation follows the device locale, so the same timestamp gives
            // different strings on different devices.
            val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            return sdf.format(dateAdded ?: Date().time)
        }

    var title: String? = null

    init {
        localId = ""
    }

    /**
     * Calls query.find(), which blocks, so this should run off the main thread. Both branches copy
     * the same five fields, so title, syncDate and isDeleted are never sent to the server.
     */
    fun convertToParse(): ThoughtParse? {

        return try {

            val query = ParseQuery.getQuery(ThoughtParse::class.java)
            query.whereEqualTo("localId", localId)
            // Reading from the network rather than a local cache lets an existing server row be
            // found, so a new row is only created when the server has none.
            query.fromNetwork()

            val queryResult = query.find()

            if (queryResult.isNotEmpty()) {
                // If several rows share this localId, only the first one is updated.
                val parseThought = queryResult[0]

                // The ACL is replaced only when a user is logged in, and then the row becomes that
                // user's.
                ParseUser.getCurrentUser()?.let { parseThought.acl = ParseACL(it) }

                parseThought.localId = this.localId
                parseThought.thought = this.thought
                parseThought.pageNumber = this.pageNumber
                parseThought.dateAdded = this.dateAdded
                parseThought.bookId = this.bookId

                parseThought
            } else {
                val parseThought: ThoughtParse = ParseObject.create(ThoughtParse::class.java)

                ParseUser.getCurrentUser()?.let { parseThought.acl = ParseACL(it) }

                parseThought.localId = this.localId
                parseThought.thought = this.thought
                parseThought.pageNumber = this.pageNumber
                parseThought.dateAdded = this.dateAdded
                parseThought.bookId = this.bookId

                parseThought
            }
        } catch (ex: ParseException) {
            null
        }
    }

    override fun equals(other: Any?): Boolean {

        if (other is ThoughtModel)
            return localId == other.localId
        else
            return false
    }

    override fun hashCode(): Int {
        // Only localId, the one field equals compares, so equal thoughts hash alike.
        return localId.hashCode()
    }

    /**
     * A non-null bookId argument takes priority over the stored one. The thought text is trimmed,
     * and title, syncDate and isDeleted are left out.
     */
    fun transformThought(bookId: String? = null): ThoughtDisplayModel {

        val model = ThoughtDisplayModel()

        model.dateAdded = this.dateAdded
        model.localId = this.localId
        model.thought = this.thought?.trim()
        model.pageNumber = this.pageNumber
        model.bookId = bookId ?: this.bookId

        return model
    }

    /**
     * This order must match the Parcel constructor exactly, or fields will be read into the wrong
     * properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localId)
        parcel.writeString(thought)
        parcel.writeString(pageNumber)
        // writeValue also writes a type tag, so a null dateAdded comes back as null and not as 0.
        parcel.writeValue(dateAdded)
        parcel.writeString(title)
        parcel.writeLong(syncDate)
        // The reader treats any non-zero byte as true.
        parcel.writeByte(if (isDeleted) 1 else 0)
        parcel.writeString(bookId)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        localId = parcel.readString().toString()
        thought = parcel.readString()
        pageNumber = parcel.readString()
        dateAdded = parcel.readValue(Long::class.java.classLoader) as? Long
        title = parcel.readString()
        syncDate = parcel.readLong()
        isDeleted = parcel.readByte() != 0.toByte()
        bookId = parcel.readString()
    }

    /**
     * Android finds the Parcelable factory by the static name CREATOR, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<ThoughtModel> {
        override fun createFromParcel(parcel: Parcel): ThoughtModel {
            return ThoughtModel(parcel)
        }

        override fun newArray(size: Int): Array<ThoughtModel?> {
            return arrayOfNulls(size)
        }
    }
}
