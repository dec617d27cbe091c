/*
 * Stores in Realm a book list's sort and hide options as boolean flags, all false by default.
 */
package com.velrefen.draletra.models

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class FilterModel(
    @PrimaryKey
    var id: Int = 232,
    var sortByNewDate: Boolean = false,
    var sortByOldDate: Boolean = false,
    var azBookName: Boolean = false,
    var zaBookName: Boolean = false,
    var azAuthorName: Boolean = false,
    var zaAuthorName: Boolean = false,
    var hideUnstarted: Boolean = false,
    var hideFinished: Boolean = false,
    var hideDNF: Boolean = false,
    var byStartDateNewest: Boolean = false,
    var byStartDateOldest: Boolean = false,
    var byFinishedDateNewest: Boolean = false,
    var byFinishedDateOldest: Boolean = false,
) : RealmObject() {

}
