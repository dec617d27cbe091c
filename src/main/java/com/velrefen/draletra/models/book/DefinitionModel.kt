/*
 * Stores a looked-up word definition in Realm, keyed by localId, and converts it to a remote Parse
 * object, a display model or a Parcel. convertToParse uses localId to find the matching remote
 * row, so that value must be stable across syncs. Equality and hashing rest on localId alone. The
 * parcel constructor and writeToParcel share one field order that must stay aligned.
 */
package com.velrefen.draletra.models.book

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.parse.ParseACL
import com.parse.ParseException
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.models.parse.DefinitionParse

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class DefinitionModel : RealmObject, Parcelable {
    @PrimaryKey
    open var localId: String = ""
    open var word: String? = null
    open var definition: String? = null
    open var dateAdded: Long? = null
    open var bookId: String? = null
    open var syncDate: Long = 0
    open var isDeleted: Boolean = false

    constructor() : super()

    // Reuses the remote object with the same localId if one exists, otherwise creates a new one
    fun convertToParse(): DefinitionParse? {
        return try {
            val query = ParseQuery.getQuery(DefinitionParse::class.java).apply {
                whereEqualTo("localId", localId)
            }
            val parseDef = query.fromNetwork().find().firstOrNull()
            val defInParse = parseDef ?: DefinitionParse()

            // With a logged-in user, the object's ACL is set to that user; with none, the ACL is
            // left untouched.
            ParseUser.getCurrentUser()?.let { defInParse.setACL(ParseACL(it)) }

            // syncDate and isDeleted are not copied to the remote object.
            defInParse.word = word
            defInParse.localId = localId
            defInParse.definition = definition
            defInParse.dateAdded = dateAdded
            defInParse.bookId = bookId

            defInParse
        } catch (e: ParseException) {
            null
        }
    }

    override fun equals(other: Any?) = if (other is DefinitionModel) {
        localId == other.localId
    } else {
        false
    }

    override fun hashCode() = localId.hashCode()

    constructor(parcel: Parcel) : this() {
        // The non-null assertion holds because writeToParcel always writes the non-null localId
        // first.
        localId = parcel.readString()!!
        word = parcel.readString()
        definition = parcel.readString()
        // dateAdded travels through writeValue so a null date comes back as null.
        dateAdded = parcel.readValue(Long::class.java.classLoader) as? Long
        syncDate = parcel.readLong()
        // isDeleted is stored as one byte: 1 for true, 0 for false.
        isDeleted = parcel.readByte() != 0.toByte()
        bookId = parcel.readString()
    }

    /**
     * title and pageNumber are left null, since this model has no such fields.
     */
    fun toDefDisplayModel(): DefDisplayModel {
        val defDisplayCast = DefDisplayModel()

        defDisplayCast.localId = localId
        defDisplayCast.word = word
        defDisplayCast.definition = definition
        defDisplayCast.dateAdded = dateAdded
        defDisplayCast.bookId = bookId

        return defDisplayCast
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localId)
        parcel.writeString(word)
        parcel.writeString(definition)
        parcel.writeValue(dateAdded)
        parcel.writeLong(syncDate)
        parcel.writeByte(if (isDeleted) 1 else 0)
        parcel.writeString(bookId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DefinitionModel> {
        override fun createFromParcel(parcel: Parcel): DefinitionModel {
            return DefinitionModel(parcel)
        }

        override fun newArray(size: Int): Array<DefinitionModel?> {
            return arrayOfNulls(size)
        }
    }
}
