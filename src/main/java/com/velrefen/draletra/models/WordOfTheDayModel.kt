/*
 * Realm-persisted word and definition, with the shown time in milliseconds.
 */
package com.velrefen.draletra.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class WordOfTheDayModel(
    @PrimaryKey
    var id: Int = 453,

    var word: String? = null,
    var definition: String? = null,

    var shownMillis: Long? = null
) : RealmObject() {
}
