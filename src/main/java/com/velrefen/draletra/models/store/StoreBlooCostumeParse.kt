/*
 * Maps a store costume between its Parse cloud class and the local StoreBlooCostumeModel Realm
 * record. Each property reads or writes a named field of the underlying ParseObject.
 * convertToParse builds a new Parse object from a Realm model and restricts its ACL to the
 * signed-in user. convertToRealm builds a new model the other way. In both directions only the
 * name, unlock state and image URL are copied.
 */
package com.velrefen.draletra.models.store

import android.os.Parcelable
import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser

@ParseClassName("StoreBlooCostume")
@Keep
open class StoreBlooCostumeParse : ParseObject(), Parcelable {

    /**
     * The setter stores an empty string when given null, so a null name does not round-trip as
     * null.
     */
    var costumeName: String?
        get() = getString("costumeName")
        set(value) = put("costumeName", value.orEmpty())

    var imageUrl: String?
        get() = getString("imageUrl")
        set(value) = put("imageUrl", value.orEmpty())

    var isActive: Boolean
        get() = getBoolean("isActive")
        set(value) = put("isActive", value)

    var isUnlocked: Boolean
        get() = getBoolean("isUnlocked")
        set(value) = put("isUnlocked", value)

    /**
     * Reads nothing from the receiver and creates a fresh instance; a null isUnlocked on the model
     * becomes false.
     */
    fun convertToParse(storeBlooCostumeModel: StoreBlooCostumeModel): StoreBlooCostumeParse {
        return create(StoreBlooCostumeParse::class.java).apply {
            costumeName = storeBlooCostumeModel.costumeName
            isUnlocked = storeBlooCostumeModel.isUnlocked ?: false
            imageUrl = storeBlooCostumeModel.imageUrl

            // With no signed-in user the ACL is left unset.
            ParseUser.getCurrentUser()?.let {
                acl = ParseACL(it)
            }
        }
    }

    /**
     * The Parse-side Boolean always fills isUnlocked with a non-null value, unlike the model's
     * null default.
     */
    fun convertToRealm(): StoreBlooCostumeModel {
        return StoreBlooCostumeModel().apply {
            costumeName = this@StoreBlooCostumeParse.costumeName
            isUnlocked = this@StoreBlooCostumeParse.isUnlocked
            imageUrl = this@StoreBlooCostumeParse.imageUrl
        }
    }
}
