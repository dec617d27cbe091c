/*
 * Realm-stored privacy choices for ads, crash reports and consent, with default primary key 101.
 */
package com.velrefen.draletra.models.user

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserDataCollectionModel(
    @PrimaryKey var id: Int = 101,
    var showPersonalisedAds: Boolean = false,
    var reportCrashes: Boolean = false,
    var consentRequired: Boolean = false,
) : RealmObject()
