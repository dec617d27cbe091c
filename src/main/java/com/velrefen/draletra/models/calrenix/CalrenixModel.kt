/*
 * Holds one calrenix record as a Realm object that can also be passed between Android components
 * as a Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, with -1 standing for a null number and one byte for each Boolean, so the two must always
 * change together. equals and hashCode cover the same fields, so objects that are equal share a
 * hash code. calrenixStatus computes a status from startDate, endDate and the clock each time it
 * is read, apart from the stored status field.
 */
package com.velrefen.draletra.models.calrenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

@Keep
open class CalrenixModel() : RealmObject(), Parcelable {

    /**
     * This is Realm's primary key. A null id is written to a Parcel as -1 and read back as null.
     */
    @PrimaryKey
    var id: Int? = null

    var userId: String? = null

    var calrenixName: String? = null

    var calrenixDescription: String? = null

    /**
     * This is the stored status. getCalrenixStatus derives one from the dates instead.
     */
    var status: String? = "UPCOMING"

    var imageName: String? = null

    var bookGoal: Int? = null

    var pagesGoal: Int? = null

    var timeGoal: Int? = null

    var startDate: Long? = null

    var endDate: Long? = null

    /**
     * These plain string prompts are kept apart from promptsList, and both are parcelled, compared
     * in equals and hashed.
     */
    var prompts: RealmList<String>? = RealmList()

    var active: Boolean = false

    var featured: Boolean = false

    var syncDate: Long? = null

    var registered: Boolean = false

    var imageBytes: String? = null

    var draletraCalrenix: Boolean = false

    var reminderActive: Boolean = false

    var reminderRequestCode: Int? = null

    /**
     * It defaults to an empty list and is never null, so hashCode and the Parcel constructor use
     * it without a null check.
     */
    var promptsList: RealmList<CalrenixPrompt> = RealmList()

    var costumeImage: String? = null

    var blogPostUrl: String? = null

    var localImageName: String? = null

    var parseImageUrl: String? = null

    /**
     * A mismatch in order with writeToParcel shifts every later field. Each numeric field maps -1
     * to null, so -1 and null read back alike.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt().takeIf { it != -1 }
        userId = parcel.readString()
        calrenixName = parcel.readString()
        calrenixDescription = parcel.readString()
        status = parcel.readString()
        imageName = parcel.readString()
        bookGoal = parcel.readInt().takeIf { it != -1 }
        pagesGoal = parcel.readInt().takeIf { it != -1 }
        timeGoal = parcel.readInt().takeIf { it != -1 }
        startDate = parcel.readLong().takeIf { it != -1L }
        endDate = parcel.readLong().takeIf { it != -1L }
        // readStringList fills a list the caller supplies, so a fresh RealmList is filled and then
        // assigned, replacing the default.
        val list = RealmList<String>()
        parcel.readStringList(list)
        prompts = list
        // Each Boolean is stored as one byte, and any non-zero byte reads as true.
        active = parcel.readByte() != 0.toByte()
        featured = parcel.readByte() != 0.toByte()
        syncDate = parcel.readLong().takeIf { it != -1L }
        registered = parcel.readByte() != 0.toByte()
        imageBytes = parcel.readString()
        draletraCalrenix = parcel.readByte() != 0.toByte()
        reminderActive = parcel.readByte() != 0.toByte()
        reminderRequestCode = parcel.readInt().takeIf { it != -1 }
        costumeImage = parcel.readString()
        blogPostUrl = parcel.readString()
        localImageName = parcel.readString()
        parseImageUrl = parcel.readString()
        // This appends to the default empty promptsList. The class loader is passed so the Parcel
        // can rebuild CalrenixPrompt items.
        parcel.readList(promptsList, CalrenixPrompt::class.java.classLoader)
    }

    /**
     * Two objects are equal only if they have the same runtime class and all 25 fields match.
     * Lists are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CalrenixModel

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (calrenixName != other.calrenixName) return false
        if (calrenixDescription != other.calrenixDescription) return false
        if (status != other.status) return false
        if (imageName != other.imageName) return false
        if (bookGoal != other.bookGoal) return false
        if (pagesGoal != other.pagesGoal) return false
        if (timeGoal != other.timeGoal) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (prompts != other.prompts) return false
        if (active != other.active) return false
        if (featured != other.featured) return false
        if (syncDate != other.syncDate) return false
        if (registered != other.registered) return false
        if (imageBytes != other.imageBytes) return false
        if (draletraCalrenix != other.draletraCalrenix) return false
        if (reminderActive != other.reminderActive) return false
        if (reminderRequestCode != other.reminderRequestCode) return false
        if (promptsList != other.promptsList) return false
        if (blogPostUrl != other.blogPostUrl) return false
        if (costumeImage != other.costumeImage) return false
        if (localImageName != other.localImageName) return false
        if (parseImageUrl != other.parseImageUrl) return false

        return true
    }

    /**
     * The hash combines the same fields as equals, multiplying by 31 at each step, and Int
     * overflow wraps silently. A null adds 0. A Boolean adds 1231 for true and 1237 for false, the
     * values Java's Boolean.hashCode uses. For example, with id 3, the first step gives 3, and
     * each later step multiplies the running value by 31 and adds that field's hash.
     */
    override fun hashCode(): Int {
        var result = id ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (calrenixName?.hashCode() ?: 0)
        result = 31 * result + (calrenixDescription?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (imageName?.hashCode() ?: 0)
        result = 31 * result + (bookGoal ?: 0)
        result = 31 * result + (pagesGoal ?: 0)
        result = 31 * result + (timeGoal ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (prompts?.hashCode() ?: 0)
        result = 31 * result + (if (active) 1231 else 1237)
        result = 31 * result + (if (featured) 1231 else 1237)
        result = 31 * result + (syncDate?.hashCode() ?: 0)
        result = 31 * result + (if (registered) 1231 else 1237)
        result = 31 * result + (imageBytes?.hashCode() ?: 0)
        result = 31 * result + (if (draletraCalrenix) 1231 else 1237)
        result = 31 * result + (if (reminderActive) 1231 else 1237)
        result = 31 * result + (reminderRequestCode ?: 0)
        result = 31 * result + (promptsList.hashCode())
        result = 31 * result + (blogPostUrl?.hashCode() ?: 0)
        result = 31 * result + (costumeImage?.hashCode() ?: 0)
        result = 31 * result + (localImageName?.hashCode() ?: 0)
        result = 31 * result + (parseImageUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Checks run in a fixed order. ENDED wins over ACTIVE, and FEATURED only applies once a
     * calrenix is neither ended nor active. If either date is missing, the result is always
     * UPCOMING, even for a featured calrenix.
     */
    val calrenixStatus: String get() {
        if (endDate == null || startDate == null){ return "UPCOMING" }
        // The current time is taken as epoch milliseconds, and startDate and endDate are compared
        // directly with it.
        val currentDate = Date().time
        val end = endDate
        val start = startDate
        if (end != null) {
            // The end is exclusive. With start 1000 and end 2000, a current time of 2000 gives
            // ENDED, while 1999 gives ACTIVE.
            if (end <= currentDate) {
                return "ENDED"
            }
        }
        if (start != null && end != null) {
            // The start is inclusive. With start 1000, a current time of 999 fails this check and
            // falls through to the FEATURED check.
            if (start <= currentDate && currentDate < end) {
                return "ACTIVE"
            }
        }
        // This is reached only before start, so a featured calrenix is reported as FEATURED only
        // while it is still upcoming.
        if (featured && draletraCalrenix) {
            // Both flags must be set, so featured alone still gives UPCOMING.
            return "FEATURED"
        }

        return "UPCOMING"

    }

    /**
     * Fields are written in the order the Parcel constructor reads them. Nullable numbers are
     * written as -1 when null, and each Boolean takes one byte.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let { parcel.writeInt(it)} ?: run { parcel.writeInt(-1) }
        parcel.writeString(userId)
        parcel.writeString(calrenixName)
        parcel.writeString(calrenixDescription)
        parcel.writeString(status)
        parcel.writeString(imageName)
        bookGoal?.let { parcel.writeInt(it)} ?: run { parcel.writeInt(-1) }
        pagesGoal?.let { parcel.writeInt(it)} ?: run { parcel.writeInt(-1) }
        timeGoal?.let { parcel.writeInt(it)} ?: run { parcel.writeInt(-1) }
        startDate?.let { parcel.writeLong(it)} ?: run { parcel.writeLong(-1) }
        endDate?.let { parcel.writeLong(it)} ?: run { parcel.writeLong(-1) }
        // The prompts list must stay between endDate and the active byte, because the reader
        // expects it there.
        parcel.writeStringList(prompts)
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeByte(if (featured) 1 else 0)
        syncDate?.let { parcel.writeLong(it)} ?: run { parcel.writeLong(-1) }
        parcel.writeByte(if (registered) 1 else 0)
        parcel.writeString(imageBytes)
        parcel.writeByte(if (draletraCalrenix) 1 else 0)
        parcel.writeByte(if (reminderActive) 1 else 0)
        reminderRequestCode?.let { parcel.writeInt(it)} ?: run { parcel.writeInt(-1) }
        parcel.writeString(costumeImage)
        parcel.writeString(blogPostUrl)
        parcel.writeString(localImageName)
        parcel.writeString(parseImageUrl)
        // The prompts travel as Serializable items, with their ids and checked states.
        parcel.writeList(promptsList)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcel finds the static creator it needs to
     * rebuild this class.
     */
    companion object CREATOR : Parcelable.Creator<CalrenixModel> {
        override fun createFromParcel(parcel: Parcel): CalrenixModel {
            return CalrenixModel(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the Parcel fills when it reads
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<CalrenixModel?> {
            return arrayOfNulls(size)
        }
    }
}
