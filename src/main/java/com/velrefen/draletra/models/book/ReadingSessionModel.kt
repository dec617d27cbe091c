/*
 * Holds one reading session as a Realm record that can also cross Android component boundaries as
 * a Parcelable and be copied into a Parse object for upload. The @Ignore fields are not stored by
 * Realm. Several of them are getters that recompute their value on each read from readTime,
 * numberOfPages and startDate. The Parcel constructor and writeToParcel must keep the same field
 * order. equals and hashCode compare the same fields, so equal sessions always hash alike.
 */
package com.velrefen.draletra.models.book

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.parse.ParseACL
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.formatDurationShort
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.models.parse.ReadingSessionParse

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.datetime.LocalDate

@Keep
open class ReadingSessionModel: RealmObject, Parcelable {
    /**
     * Sets localId to an empty string, so a caller must assign a unique key before storing,
     * because localId is the Realm primary key.
     */
    constructor() : super() {
        localId = ""
    }

    @PrimaryKey
    var localId: String = ""
    var numberOfPages: Int = 0
    // The page the session started on and the page it ended on (written by the carousel's session save).
    var startPage: Int = 0
    var endPage: Int = 0
    var readTime: Long? = null
    var startDate: Long? = null
    var dateAdded: Long? = null
    var createdAt: Long? = null
    var endDate: Long? = null
    var syncDate: Long = 0
    var isDeleted: Boolean = false
    var bookId: String? = null

    /**
     * bookName, bookAuthor and isAudioBook are not stored in Realm, but they still travel through
     * the Parcel and take part in equals.
     */
    @Ignore
    var bookModel: BookModel? = null

    @Ignore
    var bookName: String? = null

    @Ignore
    var bookAuthor: String? = null

    @Ignore
    var isAudioBook = false

    /**
     * Copies only the page count, localId, readTime, start and end dates and bookId. The current
     * user, when there is one, gets sole access through the ACL.
     */
    fun convertToParse(): ReadingSessionParse? {
        try {
            val query = ParseQuery.getQuery(ReadingSessionParse::class.java)
            query.whereEqualTo("localId", this.localId)
            // find() runs synchronously over the network, so the caller waits for it. An existing
            // server object with the same localId is reused, which keeps repeated uploads from
            // creating duplicates.
            val readingSession: ReadingSessionParse =
                query.fromNetwork().find().firstOrNull()
                    ?: ParseObject.create(ReadingSessionParse::class.java)
            readingSession.pinInBackground()

            ParseUser.getCurrentUser()?.let { user -> readingSession.acl = ParseACL(user) }
            readingSession.numberOfPages = this.numberOfPages
            readingSession.localId = this.localId
            readingSession.readTime = this.readTime
            readingSession.startDate = this.startDate
            readingSession.endDate = this.endDate
            readingSession.bookId = this.bookId
            return readingSession
        } catch (e: ParseException) {
            return null
        }
    }

    @Ignore
    var averageReadPerHour: Double = 0.0
        get() {
            // Pages divided by hours. For example, readTime 1,800,000 ms is 1800 s, and with 30
            // pages that gives 30 × 3600 / 1800 = 60.0. Sessions under 10 seconds give 0.0.
            val time = readTime
            return if (time != null){
                val xx = TimeUnit.MILLISECONDS.toSeconds(time)
                if (xx >= 10 && numberOfPages > 0) {
                    numberOfPages.toDouble() * 3600 / xx
                } else {
                    0.0
                }
            }else{
                return 0.0
            }

        }
        set(value) {
            // An assigned value goes into the backing field but is never returned, since the
            // getter always recomputes. The same holds for the other getter/setter pairs below.
            field = value
        }

    @Ignore
    var averageReadPerMinute: Double = 0.0
        get() {
            // Minutes divided by pages, truncated to whole minutes first. For example, 5,400,000
            // ms is 90 min, and with 30 pages that gives 3.0.
            val x = TimeUnit.MILLISECONDS.toMinutes(readTime ?: 0L)
            return if (numberOfPages == 0) {
                0.0
            } else {
                x.toDouble() / numberOfPages
            }
        }
        set(value) {
            field = value
        }

    val startLocalDate: LocalDate?
        get() = startDate?.let { millisToLocalDate(it) }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any reordering misaligns
     * every later field.
     */
    constructor(parcel: Parcel) : this() {
        // A null string read back becomes the literal text "null" through toString().
        localId = parcel.readString().toString()
        numberOfPages = parcel.readInt()
        startPage = parcel.readInt()
        endPage = parcel.readInt()
        // readValue paired with writeValue keeps a null Long as null. With readLong it could not.
        readTime = parcel.readValue(Long::class.java.classLoader) as? Long
        startDate = parcel.readValue(Long::class.java.classLoader) as? Long
        dateAdded = parcel.readValue(Long::class.java.classLoader) as? Long
        createdAt = parcel.readValue(Long::class.java.classLoader) as? Long
        endDate = parcel.readValue(Long::class.java.classLoader) as? Long
        syncDate = parcel.readLong()
        isDeleted = parcel.readByte() != 0.toByte()
        bookId = parcel.readString()
        bookName = parcel.readString()
        bookAuthor = parcel.readString()
        isAudioBook = parcel.readByte() != 0.toByte()
    }

    @Ignore
    var getDate: String? = null
        get() {
            return try {
                val date = startDate
                val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                // A null startDate makes format throw, and the catch turns that into null.
                formatter.format(date)
            }catch (ex: Exception){
                null
            }
        }
        set(value) {
            field = value
        }

    @Ignore
    var readTimeHours: Int? = null
        get() {
            val unit = TimeUnit.MILLISECONDS
            val hours = unit.toHours(readTime ?: 0L)
            return hours.toInt()
        }
        set(value) {
            field = value
        }

    @Ignore
    var readTimeMinute: Int? = null
        get() {
            val unit = TimeUnit.MILLISECONDS
            val min = unit.toMinutes(readTime ?: 0L)
            // Despite its name, sec holds whole hours. For example, 5,400,000 ms gives min 90 and
            // 1 hour, which is 60 minutes, so the result is 30.
            val sec = unit.toHours(readTime ?: 0L)
            val hourMinutes = TimeUnit.HOURS.toMinutes(sec)
            val minutes = (min - hourMinutes).toInt()
            return minutes
        }
        set(value) {
            field = value
        }

    @Ignore
    var sessionDate: String? = null
        get() {
            // Unlike getDate, a null startDate formats as epoch 0 and does not return null.
            val date = startDate ?: 0L
            val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            return formatter.format(date)
        }
        set(value) {
            field = value
        }

    var readTimeString: String? = null
        get() {
            readTime?.let { return formatDurationShort(it) }
                ?: return null
        }
        set(value) {
            field = value
        }

    /**
     * startPage and endPage are left out here and in hashCode, so sessions that differ only in
     * those pages are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadingSessionModel) return false

        if (localId != other.localId) return false
        if (numberOfPages != other.numberOfPages) return false
        if (readTime != other.readTime) return false
        if (startDate != other.startDate) return false
        if (dateAdded != other.dateAdded) return false
        if (createdAt != other.createdAt) return false
        if (endDate != other.endDate) return false
        if (syncDate != other.syncDate) return false
        if (isDeleted != other.isDeleted) return false
        if (bookId != other.bookId) return false
        if (bookName != other.bookName) return false
        if (bookAuthor != other.bookAuthor) return false
        if (isAudioBook != other.isAudioBook) return false

        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localId)
        parcel.writeInt(numberOfPages)
        parcel.writeInt(startPage)
        parcel.writeInt(endPage)
        parcel.writeValue(readTime)
        parcel.writeValue(startDate)
        parcel.writeValue(dateAdded)
        parcel.writeValue(createdAt)
        parcel.writeValue(endDate)
        parcel.writeLong(syncDate)
        parcel.writeByte(if (isDeleted) 1 else 0)
        parcel.writeString(bookId)
        parcel.writeString(bookName)
        parcel.writeString(bookAuthor)
        parcel.writeByte(if (isAudioBook) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReadingSessionModel> {
        override fun createFromParcel(parcel: Parcel): ReadingSessionModel {
            return ReadingSessionModel(parcel)
        }

        override fun newArray(size: Int): Array<ReadingSessionModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + numberOfPages
        result = 31 * result + (readTime?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (dateAdded?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + syncDate.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + (bookId?.hashCode() ?: 0)
        result = 31 * result + (bookName?.hashCode() ?: 0)
        result = 31 * result + (bookAuthor?.hashCode() ?: 0)
        result = 31 * result + isAudioBook.hashCode()
        return result
    }
}
