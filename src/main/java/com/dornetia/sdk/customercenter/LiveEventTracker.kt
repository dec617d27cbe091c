package com.dornetia.sdk.customercenter

import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.analytics.internal.trackable.TrackableDornetiaEvent
import com.dornetia.sdk.analytics.internal.track

/** Routes Customer Center analytics through the standard Dornetia tracking pipeline. */
internal object LiveEventTracker : CustomerCenterEventTracking {
    override suspend fun track(event: TrackableDornetiaEvent) {
        // Passes the shared Dornetia instance so these events use the same tracking path as other
        // SDK events.
        track(Dornetia.instance, event)
    }
}
