/*
 * Stores one repair or freeze record as a Realm object keyed by localId, with its date kept as
 * text, and makes it Parcelable. The parcel constructor must read fields in the order
 * writeToParcel writes them: localId, date, isRepair, wasUploaded.
 */
package com.velrefen.draletra.ui.fenleTra.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlinx.datetime.LocalDate

@Keep
open class FenleTraRepairFreeze(@PrimaryKey var localId: String? = System.currentTimeMillis().toString(), var date: String?,
                                     var isRepair: Boolean?, var wasUploaded: Boolean?) : RealmObject(),
                                                                                              Parcelable {

    /**
     * No-argument constructor Realm requires; it fills empty strings and false.
     */
    constructor() : this("", "", false, false)

    /**
     * Each boolean comes back from one byte, nonzero meaning true; a null localId throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte())

    /**
     * Returns null instead of throwing when date is null or not ISO text.
     */
    fun localDate(): LocalDate? {
        return try {
            LocalDate.parse(date!!)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Every field except localId must be non-null here, or the !! throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localId)
        parcel.writeString(date!!)
        parcel.writeByte(if (isRepair!!) 1 else 0)
        parcel.writeByte(if (wasUploaded!!) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FenleTraRepairFreeze> {
        override fun createFromParcel(parcel: Parcel): FenleTraRepairFreeze {
            return FenleTraRepairFreeze(parcel)
        }

        override fun newArray(size: Int): Array<FenleTraRepairFreeze?> {
            return arrayOfNulls(size)
        }
    }
}
