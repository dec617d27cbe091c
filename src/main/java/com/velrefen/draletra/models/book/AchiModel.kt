/*
 * Holds one achievement, stored in Realm under its id, read from JSON by the Gson names and passed
 * between Android components as a Parcelable. The companion Parceler writes and reads the fields
 * in one fixed order, so the two lists must change together. Whether an achievement counts as
 * unlocked, and which image it shows, both come from unlockedDate being non-null. The private
 * isUnlocked flag is set through setUnlocked and carried through parcels, but neither of those two
 * checks reads it.
 */
package com.velrefen.draletra.models.book

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrefen.draletra.getDrawableId

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
open class AchiModel : RealmObject(), AchiItem, Parcelable {

    @PrimaryKey
    @SerializedName("id")
    open var id: String? = null

    @SerializedName("name")
    open var name: String? = null

    @SerializedName("description")
    open var description: String? = null

    @SerializedName("imageName")
    open var imageName: String? = null

    @SerializedName("type")
    open var type: String? = null

    @SerializedName("value")
    open var value: String? = null

    @SerializedName("isUnlocked")
    private var isUnlocked: Boolean? = null

    @SerializedName("unlockedDate")
    open var unlockedDate: Long? = null

    @SerializedName("order")
    open var order: Int = 0

    /**
     * Every instance, including the one made in create, starts with the flag false until it is set
     * or overwritten.
     */
    init {
        isUnlocked = false
    }

    // Unlocked achievements use the image resource with a "c" suffix
    fun getAchievementImageRes(context: Context) = if (unlockedDate != null) {
        getDrawableId("${imageName}c", context)
    } else {
        getDrawableId(imageName, context)
    }

    /**
     * Reads unlockedDate, not the isUnlocked field, so setUnlocked has no effect on this result.
     */
    fun isUnlocked(): Boolean? = unlockedDate != null

    fun setUnlocked(unlocked: Boolean?) {
        isUnlocked = unlocked
    }

    companion object : Parceler<AchiModel> {
        override fun AchiModel.write(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeString(imageName)
            parcel.writeString(type)
            parcel.writeString(value)
            // writeValue is used for the nullable Boolean and Long so that null survives the trip,
            // where writeInt or writeLong could not carry it.
            parcel.writeValue(isUnlocked)
            parcel.writeValue(unlockedDate)
            parcel.writeInt(order)
        }

        /**
         * Reads back in exactly the order write used: six strings, two nullable values, then the
         * int order.
         */
        override fun create(parcel: Parcel): AchiModel = AchiModel().apply {
            id = parcel.readString()
            name = parcel.readString()
            description = parcel.readString()
            imageName = parcel.readString()
            type = parcel.readString()
            value = parcel.readString()
            isUnlocked = parcel.readValue(AchiModel::class.java.classLoader) as Boolean?
            unlockedDate = parcel.readValue(AchiModel::class.java.classLoader) as Long?
            order = parcel.readInt()
        }
    }
}
