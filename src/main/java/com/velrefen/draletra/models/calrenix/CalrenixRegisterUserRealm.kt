package com.velrefen.draletra.models.calrenix

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults on every parameter give Realm its no-argument constructor. There is one row per
 * calrenixId.
 */
@Keep
open class CalrenixRegisterUserRealm(
    @PrimaryKey
    var calrenixId: Int? = null,
    var email: String = "",
    var isPro: Boolean = false,
    var updatedPro: Boolean = false
) : RealmObject()
