/*
 * Maps a collection between CollectionModel and the Parse class "Collection", with each property
 * bound to one key. convertToParse copies the id, name and order and limits access to the
 * signed-in user. convertToRealm builds a new model marked as saved.
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.CollectionModel

@ParseClassName("Collection")
@Keep
open class CollectionParse : ParseObject() {

    /**
     * syncDate and isDeleted are not written here, so those keys keep whatever this object already
     * holds.
     */
    fun convertToParse(collectionModel: CollectionModel) {
        localId = collectionModel.localId
        name = collectionModel.name
        orderInList = collectionModel.orderInList
        ParseUser.getCurrentUser()?.let { acl = ParseACL(it) }
    }

    fun convertToRealm(): CollectionModel {
        val collection = CollectionModel()
        collection.localId = localId
        collection.name = name
        collection.isSaved = true
        collection.syncDate = syncDate
        collection.orderInList = orderInList
        return collection
    }

    var localId: String?
        get() = getString("localId")
        set(value) {
            put("localId", value ?: "")
        }

    var name: String?
        get() = getString("name")
        set(value) {
            put("name", value ?: "")
        }

    var syncDate: Long
        get() = getLong("syncDate")
        set(value) {
            put("syncDate", value)
        }

    /**
     * A missing key reads as 0 through getInt.
     */
    var orderInList: Int
        get() = getInt("orderInList")
        set(value) {
            put("orderInList", value)
        }

    var isDeleted: Boolean?
        get() = getBoolean("isDeleted")
        set(value) {
            put("isDeleted", value ?: false)
        }
}
