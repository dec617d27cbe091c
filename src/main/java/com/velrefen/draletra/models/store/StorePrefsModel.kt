/*
 * Realm record for local store preferences, keyed by id (default 0). It holds the diamond balance,
 * unlocked book count, the last diamond-grant time, a theme name, and flags for the tutorial,
 * rating, costume saving and combined data.
 */
package com.velrefen.draletra.models.store

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class StorePrefsModel(
    @PrimaryKey
    var id: Int? = 0,
    var diamonds: Int? = 50,
    var tutorialDismissed: Boolean? = false,
    var unlockedBooks: Int? = 0,
    var didUserRateApp: Boolean? = false,
    var shouldSaveCostumes: Boolean? = true,
    var lastDiamondsGaveTime: Long? = 0,
    var wasDataCombined: Boolean = false,
    var shouldSaveNewCostumes: Boolean? = false,
    var theme: String? = null,
): RealmObject()
