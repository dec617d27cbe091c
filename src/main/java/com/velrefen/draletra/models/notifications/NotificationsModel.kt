/*
 * Stores notification trigger times in milliseconds as a Realm object, open so Realm can subclass
 * it, keyed by localId, which defaults to a fixed value.
 */
package com.velrefen.draletra.models.notifications

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class NotificationsModel : RealmObject() {
    @PrimaryKey
    var localId: Int = 5009
    /**
     * Each trigger time starts at 0L until it is set.
     */
    var triggerDayMillis: Long = 0L
    var shareReportTriggerMillis: Long = 0L
    var shareCalendarTriggerMillis: Long = 0L
}
