/*
 * Realm-persisted store theme record: unlock and active state, price and colour strings.
 */
package com.velrefen.draletra.models.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every field has a default so Realm can build instances without arguments.
 */
open class StoreThemeModel(

    @PrimaryKey var id: String = "",
    var style: Int? = null,
    var name: String = "",
    var unlocked: Boolean = false,
    var dateUnlocked: String = "",
    var active: Boolean = false,
    var price: Int = 0,
    var primaryColor: String = "",
    var surfaceColor: String = "",
    var accentColor: String = "",

): RealmObject()
