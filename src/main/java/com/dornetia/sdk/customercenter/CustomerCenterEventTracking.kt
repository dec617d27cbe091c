/*
 * Single suspending hook for reporting customer center analytics events.
 */
package com.dornetia.sdk.customercenter

import com.dornetia.sdk.analytics.internal.trackable.TrackableDornetiaEvent

interface CustomerCenterEventTracking {
    suspend fun track(event: TrackableDornetiaEvent)
}
