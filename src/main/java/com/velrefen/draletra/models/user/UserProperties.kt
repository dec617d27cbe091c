/*
 * Realm-stored profile of the app user, with selections, subscription end time, readathon ids,
 * level and dialog flags. The init block runs for every new instance and sets the id from the
 * current clock, an empty list, level 1 and "NO_OFFER".
 */
package com.velrefen.draletra.models.user

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserProperties : RealmObject() {

    @PrimaryKey var id: String

    var username: String? = null

    var email: String? = null

    var selectedBookId: String? = null

    var selectedCollectionId: String? = null

    var proEndDateMillis: Long? = null

    var readathonsIds: RealmList<String>

    var level: Int

    var showedBfDialog: Boolean = false

    var showedNyeSpecialDialog: Boolean = false

    var dialogToShow: String?

    var showedNyeDialog: Boolean = false

    var showedXmasDialog: Boolean = false

    init {
        id = System.currentTimeMillis().toString()
        readathonsIds = RealmList()
        level = 1
        dialogToShow = "NO_OFFER"
    }

}
