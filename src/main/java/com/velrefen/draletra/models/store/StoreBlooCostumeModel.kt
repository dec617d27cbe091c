/*
 * Realm record for one store costume, keyed by costumeName, holding unlock, active and new flags,
 * price, icon, image locations and purchase date; all but the key default to null, so an unset
 * field differs from an explicit false or zero.
 */
package com.velrefen.draletra.models.store

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class StoreBlooCostumeModel(
    @PrimaryKey
    var costumeName: String? = "default_costume",
    var isDefault: Boolean? = null,
    var isActive: Boolean? = null,
    var price: Int? = null,
    var isUnlocked: Boolean? = null,
    var costumeIcon: String? = null,
    var isNew: Boolean? = null,
    var imageAbsPath: String? = null,
    var imageUrl: String? = null,
    var purchaseDate: String? = null,
): RealmObject() {

    /**
     * True only when isNew is exactly true and isUnlocked is exactly false; a null in either field
     * gives false.
     */
    fun showNewBadge(): Boolean {
        return isNew == true && isUnlocked == false
    }
}
