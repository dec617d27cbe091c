/*
 * Stores one diamond debit as a Realm record keyed by operationId, with its amount and a context
 * string.
 */
package com.velrefen.draletra.models.store

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class DiamondDebitModel(
    @PrimaryKey
    var operationId: String = "",
    var amount: Int = 0,
    var context: String = "",
) : RealmObject()
