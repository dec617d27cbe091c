/*
 * Stores a book collection in Realm, with sync flags, a list position and a selection flag. Its
 * two @Ignore fields hold screen state only and are never persisted. canBeDeleted protects the
 * built-in collections by comparing names case-insensitively against the localized built-in names.
 * copy gives a detached duplicate of the stored fields.
 */
package com.velrefen.draletra.models

import android.content.Context
import androidx.annotation.Keep
import com.velrefen.draletra.R
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

@Keep
open class CollectionModel : RealmObject(){

    @PrimaryKey
    var localId: String? = null

    var name: String? = null

    var bookCount: Int? = null

    var isSaved: Boolean = false

    var isDeleted: Boolean = false

    var syncDate: Long  = 0

    var orderInList: Int = 0

    var isSelected: Boolean = false

    @Ignore
    var isDeleteVisible : Boolean = false

    @Ignore
    var isDefault = false

    init {
        // Starts the count at zero rather than null, so a newly created collection reports an
        // empty count.
        this.bookCount = 0
    }

    // Built-in collections, matched by their localized name, cannot be deleted
    fun canBeDeleted(context: Context) = !listOf(
        context.getString(R.string.unshelved).lowercase(),
        context.getString(R.string.current_reads).lowercase(),
        context.getString(R.string.wish_list).lowercase(),
        context.getString(R.string.read).lowercase(),
        context.getString(R.string.did_not_finish).lowercase()
    ).contains(
        name?.lowercase()
    )

    /**
     * Builds a new unmanaged instance field by field; isDeleteVisible and isDefault are not copied
     * and stay false on the copy.
     */
    fun copy(): CollectionModel {
        val collectionModel = CollectionModel()
        collectionModel.localId = localId
        collectionModel.name = name
        collectionModel.bookCount = bookCount
        collectionModel.isSaved = isSaved
        collectionModel.isDeleted = isDeleted
        collectionModel.syncDate = syncDate
        collectionModel.orderInList = orderInList
        collectionModel.isSelected = isSelected
        return collectionModel
    }
}
